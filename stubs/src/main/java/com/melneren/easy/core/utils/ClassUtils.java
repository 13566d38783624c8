// 替身：代替作者的 easy-core 库（无法获取），只含本项目调用的成员
package com.melneren.easy.core.utils;

/**
 * 类工具
 */
public class ClassUtils {

    public static <T> T newInstance(Class<T> clazz) throws Exception {
        return clazz.getDeclaredConstructor().newInstance();
    }
}
