// 替身：代替作者的 easy-core 库（无法获取），只含本项目调用的成员
package com.melneren.easy.core.map;

/**
 * map工厂
 */
public class Maps {

    public static <K, V> EasyMap<K, V> newMap() {
        return new EasyMap<>();
    }
}
