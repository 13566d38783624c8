package com.melneren.easy.access.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 权限验证者
 */
@Documented
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Accesser {
    /**
     * 验证器名字
     *
     * @return 名字
     */
    String value() default "";

    /**
     * 需要处理的验证类型
     */
    String[] todo();
}
