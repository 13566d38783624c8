/*
 * Single-method interface that hands out a JDBC Connection to its callers.
 */
package com.melneren.easyaccess.interfaces;

import java.sql.Connection;

/**
 * Description: 数据库连接
 */
public interface DBConnection {

    Connection getConn();
}
