/*
 * Runs one call on an accesser interface and fits the raw result to the method's declared return
 * type. It finds the entity type T from the interface's AbstractAccesser<T> parent and builds a
 * DefaultSqlAssembler from the method and its arguments. It then hands that assembler to a
 * DefaultSqlExcutor over the injected connection. A result equal to Boolean.FALSE counts as
 * failure. Boolean and int returns become a flag or 1/0, and a list result for a non-collection
 * return is cut down to its first row, or to that row's single value.
 */
package com.melneren.easy.access.defaults;

import com.melneren.easy.access.abstracts.AbstractAccesser;
import com.melneren.easy.access.annotations.DataAccesser;
import com.melneren.easy.access.interfaces.DBConnection;
import com.melneren.easy.access.interfaces.IDataAccesser;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 默认数据访问器：组装sql、执行并按方法返回类型返回
 *
  */
@DataAccesser(value = "dataAccesser", todo = "默认数据访问器")
public class DefaultDataAccesser implements IDataAccesser {

    /**
     * getConn() is called again on every doAccess, so each call runs on whatever connection the
     * provider hands out at that moment.
     */
    @Autowired
    private DBConnection dbConnection;

    @Override
    public Object doAccess(Class<?> mapperClazz, Method method, Object[] args) throws Exception {
        // Null when the interface does not itself declare AbstractAccesser<T>; the null is passed
        // on unchanged.
        Class<?> tClass = getEntityClass(mapperClazz);
        Object result = new DefaultSqlExcutor(dbConnection.getConn()).excute(tClass, new DefaultSqlAssembler(tClass, method, args));

        //批量失败为false
        boolean ran = !Boolean.FALSE.equals(result);
        Class<?> returnType = method.getReturnType();
        if (returnType == boolean.class || returnType == Boolean.class) {
            return ran;
        }
        if (returnType == int.class || returnType == Integer.class) {
            // Any result other than Boolean.FALSE gives 1, so an update's own row count is not
            // read here; a failed batch gives 0.
            return ran ? 1 : 0;
        }
        //非集合返回取第一行，单列取其值
        if (result instanceof List && !Collection.class.isAssignableFrom(returnType)) {
            // Example: countOlder's rows [{count(*)=3}] give 3, findByName with no rows gives
            // null, and rowOf's two-column row is returned as the whole map.
            List<?> rows = (List<?>) result;
            Object row = rows.isEmpty() ? null : rows.get(0);
            if (row instanceof Map && ((Map<?, ?>) row).size() == 1) {
                return ((Map<?, ?>) row).values().iterator().next();
            }
            return row;
        }
        // Collection return types and results that are not lists pass through unchanged.
        return result;
    }

    /**
     * 接口继承AbstractAccesser&lt;T&gt;时取T
     */
    private Class<?> getEntityClass(Class<?> mapperClazz) {
        // Only directly implemented interfaces are checked, so an AbstractAccesser reached through
        // a parent interface is not found.
        for (Type type : mapperClazz.getGenericInterfaces()) {
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == AbstractAccesser.class) {
                return (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        return null;
    }
}
