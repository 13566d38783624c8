package com.melneren.easyaccess.interceptors;

import java.lang.reflect.Method;

/**
 * Description: Sql拦截器
 */
public interface SqlInterceptor {

    /**
     * 拦截SQL
     * @param method    方法实例
     * @param sql       组合的SQL语句
     * @return          执行的SQL语句
     */
    String doInterceptor(Method method,String sql);

}
