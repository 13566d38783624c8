// 替身：代替作者的 easy-core 库（无法获取），只含本项目调用的成员
package com.melneren.easy.core.map;

import java.util.LinkedHashMap;

/**
 * 保持插入顺序的map
 */
public class EasyMap<K, V> extends LinkedHashMap<K, V> {

    public V getValue(Object key) {
        return get(key);
    }
}
