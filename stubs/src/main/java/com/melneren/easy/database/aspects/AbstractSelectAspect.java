// 替身：代替作者的 easy-database 库（无法获取），只含本项目调用的成员
package com.melneren.easy.database.aspects;

import com.melneren.easy.core.map.EasyMap;

import java.lang.reflect.Method;

/**
 * 查询切面基类
 */
public abstract class AbstractSelectAspect {

    /**
     * 执行查询
     */
    public abstract Object doAspect(Method method, boolean isPage, String sql, EasyMap<String, Object> paramsMap);

    /**
     * 方法是否走切面
     */
    public abstract boolean isAspect(Method method);
}
