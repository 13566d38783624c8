// 替身：代替作者旧版 easycore 库（无法获取），只含本项目调用的成员
package com.melneren.easycore.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 分支处理器标记
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Brancher {

    String value();

    String[] todo();
}
