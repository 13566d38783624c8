// 替身：代替作者的 easy-database 库（无法获取），只含本项目调用的成员
package com.melneren.easy.database.enums;

/**
 * sql操作类型
 */
public enum SqlType {
    Select, Delete, Update, Insert
}
