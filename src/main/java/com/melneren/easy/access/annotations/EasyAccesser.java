/*
 * Marks an accessor interface at runtime; AccessAspect applies to methods whose declaring class
 * carries it.
 */
package com.melneren.easy.access.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.TYPE)
@Retention(value = RetentionPolicy.RUNTIME)
public @interface EasyAccesser {
    /**
     * accesser注入名
     */
    String value() default "";

    /**
     * 初始化完成后需要做的事
     */
    String[] todo();
}
