/*
 * Marks a data access interface and is meta-annotated with Spring's Component, so annotated types
 * are picked up as components.
 */
package com.melneren.easyaccess.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.core.annotation.AliasFor;
import org.springframework.stereotype.Component;

/**
 * Description: 数据访问接口
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Component
public @interface DataAccesser {

    /**
     * Aliased to Component's value, so this string becomes the component name.
     */
    @AliasFor(annotation = Component.class, attribute = "value")
    String value();

    String[] todo();
}
