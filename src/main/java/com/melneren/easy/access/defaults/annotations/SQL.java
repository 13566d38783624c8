/*
 * Runtime method annotation pairing a required string value with a SqlType, read by reflection.
 */
package com.melneren.easy.access.defaults.annotations;

import com.melneren.easy.database.enums.SqlType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SQL {
    String PLACEHOLDER = "";
    String value();
    /**
     * Omitting sqlType gives SqlType.Select, so methods that change data must set it explicitly.
     */
    SqlType sqlType() default SqlType.Select;
}
