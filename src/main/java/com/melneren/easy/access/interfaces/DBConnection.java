/*
 * Supplies a java.sql.Connection through its single getConn method.
 */
package com.melneren.easy.access.interfaces;

import java.sql.Connection;

public interface DBConnection {

    Connection getConn();

}
