package com.melneren.easy.access.interceptors;

import java.lang.reflect.Method;

/**
 *      SQL拦截器
 */
public interface SqlInterceptor {

    /**
     * 拦截方法要执行的sql
     *
     * @param method 执行的方法
     * @param sql    执行的sql
     * @return 返回要执行的sql
     */
    String doInterceptor(Method method, String sql);
}
