// 替身：代替作者的 easy-database 库（无法获取），只含本项目调用的成员。
// 规则：@Select方法在isAspect成立、返回List或Page、sql中没有#{}占位符时（替身原样转交sql，
// 需要绑定参数的方法仍由代理执行），设置ReturnType、调用doAspect，结束后清除ReturnType；否则照常执行。
package com.melneren.easy.database.aspects;

import com.melneren.easy.access.defaults.annotations.Select;
import com.melneren.easy.core.map.EasyMap;
import com.melneren.easy.core.utils.MethodUtils;
import com.melneren.easy.database.local.Page;
import com.melneren.easy.database.local.ReturnType;

import java.lang.reflect.Method;
import java.util.List;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * 查询切面基类
 */
public abstract class AbstractSelectAspect {

    /**
     * 查询方法的环绕通知
     */
    @Around("@annotation(com.melneren.easy.access.defaults.annotations.Select)")
    public Object around(ProceedingJoinPoint point) throws Throwable {
        Method method = ((MethodSignature) point.getSignature()).getMethod();
        Class<?> returnType = method.getReturnType();
        String sql = method.getAnnotation(Select.class).value();
        if (!isAspect(method) || (returnType != List.class && returnType != Page.class) || sql.contains("#{")) {
            return point.proceed();
        }
        EasyMap<String, Object> params = MethodUtils.getParamsMap(method, point.getArgs());
        boolean isPage = params.containsKey("pageNum") && params.containsKey("pageSize");
        ReturnType.setType(method);
        try {
            return doAspect(method, isPage, sql, params);
        } finally {
            ReturnType.clear();
        }
    }

    /**
     * 执行查询
     */
    public abstract Object doAspect(Method method, boolean isPage, String sql, EasyMap<String, Object> paramsMap);

    /**
     * 方法是否走切面
     */
    public abstract boolean isAspect(Method method);
}
