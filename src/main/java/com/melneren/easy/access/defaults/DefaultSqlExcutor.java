/*
 * Concrete executor that adds nothing; all behaviour comes from AbstractSqlExcutor using the given
 * connection.
 */
package com.melneren.easy.access.defaults;

import com.melneren.easy.access.abstracts.AbstractSqlExcutor;

import java.sql.Connection;

public class DefaultSqlExcutor extends AbstractSqlExcutor {

    public DefaultSqlExcutor(Connection conn) {
        super(conn);
    }
}
