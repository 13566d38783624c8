// 替身：代替作者的 easy-core 库（无法获取），只含本项目调用的成员
package com.melneren.easy.core.loggers;

import java.util.logging.Level;

/**
 * 日志工具，转交 java.util.logging
 */
public class Logger {

    public static void debug(Class<?> clazz, String msg) {
        java.util.logging.Logger.getLogger(clazz.getName()).fine(msg);
    }

    public static void warn(Class<?> clazz, String msg) {
        java.util.logging.Logger.getLogger(clazz.getName()).warning(msg);
    }

    public static void err(Throwable e) {
        java.util.logging.Logger.getLogger(Logger.class.getName()).log(Level.SEVERE, e.getMessage(), e);
    }
}
