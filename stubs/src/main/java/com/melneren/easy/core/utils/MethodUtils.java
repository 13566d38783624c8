// 替身：代替作者的 easy-core 库（无法获取），只含本项目调用的成员
package com.melneren.easy.core.utils;

import com.melneren.easy.core.map.EasyMap;

import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.lang.reflect.Type;

/**
 * 方法工具，参数名需以 -parameters 编译
 */
public class MethodUtils {

    /**
     * 参数名到参数值
     */
    public static EasyMap<String, Object> getParamsMap(Method method, Object[] args) {
        EasyMap<String, Object> params = new EasyMap<>();
        Parameter[] parameters = method.getParameters();
        for (int i = 0; i < parameters.length; i++) {
            params.put(parameters[i].getName(), args[i]);
        }
        return params;
    }

    /**
     * 方法的泛型返回类型
     */
    public static Type getReturnType(Method method) {
        return method.getGenericReturnType();
    }
}
