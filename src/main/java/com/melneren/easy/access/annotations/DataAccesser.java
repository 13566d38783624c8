package com.melneren.easy.access.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.core.annotation.AliasFor;
import org.springframework.stereotype.Component;

/**
 * 自定义accesser注解
 *
  */
@Documented
@Target(ElementType.TYPE)
@Retention(value = RetentionPolicy.RUNTIME)
@Component
public @interface DataAccesser {
    /**
     * accesser注入名
     */
    @AliasFor(annotation = Component.class, attribute = "value")
    String value();

    /**
     * 初始化完成后需要做的事
     */
    String[] todo();
}
