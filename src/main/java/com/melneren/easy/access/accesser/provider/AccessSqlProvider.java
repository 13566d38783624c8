/*
 * Supplies SQL text for SQLProvider methods, which find these methods by the names in PAGE and
 * SQL.
 */
package com.melneren.easy.access.accesser.provider;

import com.melneren.easy.core.buffer.EasyBuffer;

/**
 * 提供跟sql相关处理
 *
  */
public class AccessSqlProvider {
    /**
     * page method
     */
    public static final String PAGE = "page";
    /**
     * sql method
     */
    public static final String SQL = "sql";

    public String page(String sql, int pageNum, int pageSize) {
        // pageNum is 1-based: pageNum 3, pageSize 10 gives " limit 20,10".
        return EasyBuffer.wrapper(sql, " limit ", (pageNum - 1) * pageSize, ",", pageSize);
    }

    public String sql(String sql) {
        return sql;
    }
}
