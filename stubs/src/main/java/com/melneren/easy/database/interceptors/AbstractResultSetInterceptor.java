// 替身：代替作者的 easy-database 库（无法获取），只含本项目调用的成员
package com.melneren.easy.database.interceptors;

import com.melneren.easy.core.map.EasyMap;
import com.melneren.easy.core.utils.ClassUtils;

import java.lang.reflect.Field;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 结果集转对象
 */
public abstract class AbstractResultSetInterceptor {

    /**
     * 每行一个clazz实例，列名与字段名忽略大小写及下划线匹配；clazz为空时每行一个EasyMap
     */
    public List getResults(Class<?> clazz, ResultSet res) throws Exception {
        List<Object> list = new ArrayList<>();
        ResultSetMetaData rsmd = res.getMetaData();
        int n = rsmd.getColumnCount();
        //列对应的字段，按结果集查找一次
        Field[] fields = new Field[n + 1];
        for (int i = 1; clazz != null && i <= n; i++) {
            fields[i] = findField(clazz, rsmd.getColumnLabel(i));
            if (fields[i] != null) {
                fields[i].setAccessible(true);
            }
        }
        while (res.next()) {
            if (clazz == null) {
                EasyMap<String, Object> map = new EasyMap<>();
                for (int i = 1; i <= n; i++) {
                    map.put(rsmd.getColumnLabel(i).toLowerCase(Locale.ENGLISH), res.getObject(i));
                }
                list.add(map);
                continue;
            }
            Object obj = ClassUtils.newInstance(clazz);
            for (int i = 1; i <= n; i++) {
                Field field = fields[i];
                if (field == null) {
                    continue;
                }
                Class<?> type = org.springframework.util.ClassUtils.resolvePrimitiveIfNecessary(field.getType());
                Object value = res.getObject(i);
                if (value != null && !type.isInstance(value)) {
                    value = res.getObject(i, type);
                }
                if (value != null || !field.getType().isPrimitive()) {
                    field.set(obj, value);
                }
            }
            list.add(obj);
        }
        return list;
    }

    private static String normalize(String name) {
        return name.replace("_", "").toLowerCase(Locale.ENGLISH);
    }

    private static Field findField(Class<?> clazz, String column) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (normalize(field.getName()).equals(normalize(column))) {
                    return field;
                }
            }
        }
        return null;
    }
}
