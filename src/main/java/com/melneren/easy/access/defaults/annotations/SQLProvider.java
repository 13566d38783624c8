/*
 * Runtime method annotation naming a class and a method of it by string, both required.
 */
package com.melneren.easy.access.defaults.annotations;

import com.melneren.easy.database.enums.SqlType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *      指定提供sql的类型(type)及其方法(method)
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SQLProvider{

    /**
     * Plain text, so renaming the target method is not checked at compile time.
     */
    String method();

    Class<?> type();

    /**
     * 未设置时按查询执行
     */
    SqlType sqlType() default SqlType.Select;

}
