// 替身：代替作者的 easy-database 库（无法获取），只含本项目调用的成员
package com.melneren.easy.database.local;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 当前线程查询结果的元素类型
 */
public class ReturnType {

    private static final ThreadLocal<Class<?>> TYPE = new ThreadLocal<>();

    /**
     * List&lt;T&gt;、Page&lt;T&gt; 取T，否则取返回类
     */
    public static void setType(Method method) {
        Class<?> clazz = method.getReturnType();
        Type type = method.getGenericReturnType();
        if ((clazz == List.class || clazz == Page.class) && type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            clazz = arg instanceof Class ? (Class<?>) arg : null;
        }
        TYPE.set(clazz);
    }

    public static Class<?> getType() {
        return TYPE.get();
    }

    public static void clear() {
        TYPE.remove();
    }
}
