/*
 * Default SQL executor that only passes its JDBC Connection to AbstractSqlExcutor and adds no
 * behaviour of its own.
 */
package com.melneren.easyaccess.defaults;

import com.melneren.easy.access.abstracts.AbstractSqlExcutor;

import java.sql.Connection;

/**
 * 默认Sql执行器
 */
public class DefaultSqlExcutor extends AbstractSqlExcutor {

    public DefaultSqlExcutor(Connection conn) {
        super(conn);
    }

}
