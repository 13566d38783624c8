/*
 * Method annotation naming a method and a class. AccessAccesser uses it with method sql or page
 * and type AccessSqlProvider.
 */
package com.melneren.easyaccess.defaults.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Description: SQL自动生成类
 */
@Documented
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface SQLProvider {

    String method();

    Class<?> type();

}
