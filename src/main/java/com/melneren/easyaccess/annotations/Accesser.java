package com.melneren.easyaccess.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Description: 标记数据访问接口
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Accesser {

    /**
     * Optional name for the accessor; when no value is given it is empty.
     */
    String value() default "";

    /**
     * Required text describing the accessor's purpose; it has no default, so every use must supply
     * it.
     */
    String[] todo();

}
