/*
 * Runs an assembled statement on one held JDBC connection and turns query results into lists.
 * excute sends non-select text containing ';' to batch, which splits it and runs the parts in one
 * transaction. Otherwise it prepares a single statement and binds the values. It then either
 * returns true or passes the ResultSet through every ResultInterceptor bean and then
 * getDefaultResult. setValues serves both paths with one running index, so the value list must
 * line up with the placeholders of all statements in order. The connection is used here but never
 * opened or closed.
 */
package com.melneren.easy.access.abstracts;

import com.melneren.easy.access.interceptors.ResultInterceptor;
import com.melneren.easy.core.loggers.Logger;
import com.melneren.easy.core.map.EasyMap;
import com.melneren.easy.core.map.Maps;
import com.melneren.easy.core.spring.SpringUtils;
import com.melneren.easy.core.utils.MethodUtils;
import com.melneren.easy.core.utils.ObjectUtils;
import com.melneren.easy.database.enums.SqlType;
import com.melneren.easy.database.interceptors.AbstractResultSetInterceptor;
import com.melneren.easy.database.local.ReturnType;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * 数据库执行语句基类
 *
  */
public class AbstractSqlExcutor extends AbstractResultSetInterceptor {
    /**
     * 数据库连接
     */
    protected Connection conn;

    /**
     * 抽象数据库执行器
     */
    public AbstractSqlExcutor(Connection conn) {
        this.conn = conn;
    }

    /**
     * 执行sql
     */
    public Object excute(Class<?> tClass, AbstractSqlAssembler assembler) throws SQLException {
        PreparedStatement pst = null;
        try {
            //如果是批量操作
            if (assembler.getSql().contains(";") && SqlType.Select != assembler.getType()) {
                return batch(assembler);
            }

            pst = conn.prepareStatement(assembler.getSql());
            setValues(pst, assembler.getValues(), 0);

            if (SqlType.Select == assembler.getType()) {
                // getDefaultResult closes the ResultSet once it has read it.
                return doInterceptor(tClass, assembler, pst.executeQuery());
            } else {
                pst.execute();//增，删、改操作
                // Insert, update and delete report only true, never a row count.
                return true;
            }
        } catch (Exception e) {
            // Other exceptions, e.g. from interceptors or result mapping, are wrapped so callers
            // handle only SQLException.
            throw e instanceof SQLException ? (SQLException) e : new SQLException(e);
        } finally {
            if (pst != null) {
                // On the batch path pst is never assigned, so nothing is closed here.
                pst.close();
            }
        }
    }

    /**
     * 批量执行
     */
    public boolean batch(AbstractSqlAssembler assembler) throws SQLException {
        // Auto-commit off groups the statements; switching it back on after the loop commits them
        // together, as JDBC specifies for a mode change inside a transaction.
        try {
            //不自动批量提交
            conn.setAutoCommit(false);
            //轮询批量操作，每条语句取走自己的参数
            int index = 0;
            // String.split drops trailing empty parts, so a final ';' adds no statement; e.g.
            // "insert ..(?,?);insert ..(?)" with values [a,b,c] binds a,b then c.
            for (String sql : assembler.getSql().split(";")) {
                try (PreparedStatement pst = conn.prepareStatement(sql)) {
                    index = setValues(pst, assembler.getValues(), index);
                    pst.execute();
                }
            }
            //自动批量提交
            conn.setAutoCommit(true);
        } catch (Exception e) {
            // Any failure rolls back the whole batch and is reported as false instead of being
            // thrown.
            Logger.err(e);
            //批量出现异常回滚
            conn.rollback();
            conn.setAutoCommit(true);
            return false;
        }
        return true;
    }

    /**
     * 从values的index起绑定语句的参数，返回下一条语句的起点
     */
    private int setValues(PreparedStatement pst, List<Object> values, int index) throws SQLException {
        // The count comes from driver metadata; fewer remaining values than placeholders makes
        // values.get throw.
        int n = pst.getParameterMetaData().getParameterCount();
        for (int i = 1; i <= n; i++) {
            pst.setObject(i, values.get(index++));
        }
        return index;
    }

    /**
     * 调用ResultInterceptor拦截器
     */
    private Object doInterceptor(Class<?> tClass, AbstractSqlAssembler assembler, Object res) throws Exception {
        //容器内所有ResultInterceptor
        Collection<ResultInterceptor> interceptors = SpringUtils.getBeansOfType(ResultInterceptor.class).values();

        // Same chaining rule as the SQL interceptors: a null return keeps the previous result.
        if (ObjectUtils.isNotEmpty(interceptors) && interceptors.size() != 0) {
            Object result = null;

            for (ResultInterceptor interceptor : interceptors) {
                result = interceptor.doInterceptor(assembler, res);
                if (result != null) {
                    res = result;
                }
            }
        }

        //获取查询结果
        if (SqlType.Select == assembler.getType() && res instanceof ResultSet) {
            // Default mapping applies only when the result is still a ResultSet; any other object
            // an interceptor returned is passed back as is.
            res = getDefaultResult((ResultSet) res, tClass, assembler.getMethod());
        }

        return res;
    }

    /**
     * 获取默认结构的结果集
     */
    public Object getDefaultResult(ResultSet res, Class<?> tClass, Method method) throws Exception {
        try {
            Type type = MethodUtils.getReturnType(method);

            List list = new ArrayList<>();
            List<String> columns = new ArrayList<>();

            //结果集有那些字段
            ResultSetMetaData rsmd = res.getMetaData();
            int n = rsmd.getColumnCount();
            for (int i = 0; i < n; i++) {
                columns.add(rsmd.getColumnLabel(i + 1));
            }

            // A parameterized return type such as List<User> is a sun.reflect.generics type; rows
            // then map to tClass, or to ReturnType's stored type when tClass is null, which
            // AccessAspect sets before a paged query.
            if (type.getClass().getName().contains("sun.reflect.generics")) {
                if (tClass == null) {
                    tClass = ReturnType.getType();
                }
                list = getResults(tClass, res);
            } else if (!((Class<?>) type).getName().contains("java")) {
                list = getResults((Class<?>) type, res);
            } else {
                // Each row becomes a map keyed by the English-lowercased column label, e.g.
                // "USER_ID" → "user_id".
                while (res.next()) {
                    EasyMap<String, Object> map = Maps.newMap();
                    for (int i = 0; i < columns.size(); i++) {
                        map.put(columns.get(i).toLowerCase(Locale.ENGLISH), res.getObject(i + 1));
                    }
                    list.add(map);
                }
            }
            return list;
        } finally {
            if (res != null) {
                try {
                    // Close failures are ignored so they cannot replace the result or an earlier
                    // exception.
                    res.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
