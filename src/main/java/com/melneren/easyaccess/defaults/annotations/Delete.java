/*
 * Method annotation carrying one required string value, retained at runtime so it can be read from
 * the Method.
 */
package com.melneren.easyaccess.defaults.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Delete {

    String value();
}
