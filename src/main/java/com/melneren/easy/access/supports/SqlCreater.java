/*
 * Builds the SQL for the fixed AbstractAccesser methods from the entity class and the call's
 * argument. It picks the statement by method name and appends each bound value to the caller's
 * values list in the same order as the ? marks. The table name comes from @TableName or the
 * underscored class name, and the id column from @TableId or a field named id. Other column names
 * come from AccessParser.doHandle. Fields are read by reflection with statics skipped, and null
 * fields are left out of inserts and updates.
 */
package com.melneren.easy.access.supports;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.melneren.easy.core.map.EasyMap;
import com.melneren.easy.database.enums.SqlType;
import com.melneren.easycore.tool.FormatTool;
import com.melneren.easyaccess.supports.AccessParser;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 标准AbstractAccesser增删改查sql生成
 *
  */
public class SqlCreater {

    /**
     * A single shared parser used by all the static methods.
     */
    private static final AccessParser PARSER = new AccessParser();

    /**
     * 按方法名生成sql，参数值依次加入values
     */
    public static String create(Class<?> tClass, Method method, EasyMap<String, Object> params, SqlType type, List<Object> values) throws Exception {
        String table = getTable(tClass);
        // Only the first parameter's value is read, for example the entity for insert or the id
        // list for deleteByIds.
        Object arg = params.values().iterator().next();

        // Method names are matched against CurdMethod constants; any other name falls to default
        // and yields null.
        switch (method.getName()) {
            case CurdMethod.insert:
                return insert(table, arg, values);
            case CurdMethod.updateById:
                return updateById(table, arg, values);
            case CurdMethod.insertBatch:
            case CurdMethod.updateBatchById:
                //多条语句以;拼接，按批量执行
                List<String> sqls = new ArrayList<>();
                // All statements add to one values list, so the values line up with the marks
                // across the joined text: inserts of 3 and 3 columns give 6 values.
                for (Object obj : (Collection<?>) arg) {
                    sqls.add(CurdMethod.insertBatch.equals(method.getName()) ? insert(table, obj, values) : updateById(table, obj, values));
                }
                // Statements are joined with ; and no trailing separator.
                return String.join(";", sqls);
            case CurdMethod.deleteById:
                // The id is bound as given, with no conversion to the id field's type.
                values.add(arg);
                return "delete from " + table + " where " + PARSER.doHandle(getIdField(tClass)) + " = ?";
            case CurdMethod.deleteByIds:
                List<String> marks = new ArrayList<>();
                // One ? per id: [5, 6] gives in (?, ?) with values 5, 6.
                for (Object id : (Collection<?>) arg) {
                    marks.add("?");
                    values.add(id);
                }
                return "delete from " + table + " where " + PARSER.doHandle(getIdField(tClass)) + " in (" + String.join(", ", marks) + ")";
            case CurdMethod.selectOne:
            case CurdMethod.selectList:
                StringBuilder sql = new StringBuilder("select * from ").append(table);
                // A null or empty map selects the whole table. Keys go into the SQL as written,
                // without name conversion, so callers pass nick_name rather than nickName.
                if (arg != null && !((Map<?, ?>) arg).isEmpty()) {
                    List<String> conditions = new ArrayList<>();
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) arg).entrySet()) {
                        // Conditions follow the map's iteration order, which a LinkedHashMap keeps
                        // as insertion order. selectOne and selectList produce the same SQL;
                        // DefaultDataAccesser reduces a list to its first row.
                        conditions.add(entry.getKey() + " = ?");
                        values.add(entry.getValue());
                    }
                    sql.append(" where ").append(String.join(" and ", conditions));
                }
                return sql.toString();
            default:
                return null;
        }
    }

    /**
     * 非空字段插入
     */
    private static String insert(String table, Object obj, List<Object> values) throws Exception {
        List<String> columns = new ArrayList<>();
        List<String> marks = new ArrayList<>();
        // Columns, marks and values grow together, so they stay the same length. Field order is
        // getDeclaredFields order, which the JDK does not specify.
        for (Field field : getFields(obj.getClass())) {
            Object value = field.get(obj);
            if (value != null) {
                columns.add(PARSER.doHandle(field));
                marks.add("?");
                values.add(value);
            }
        }
        return "insert into " + table + " (" + String.join(", ", columns) + ") values (" + String.join(", ", marks) + ")";
    }

    /**
     * 按id更新除id外的非空字段
     */
    private static String updateById(String table, Object obj, List<Object> values) throws Exception {
        // The id field is looked up on the object's runtime class, while deleteById uses tClass.
        Field idField = getIdField(obj.getClass());
        List<String> sets = new ArrayList<>();
        for (Field field : getFields(obj.getClass())) {
            Object value = field.get(obj);
            // Field.equals compares declaring class, name and type, so the id is left out of set
            // even when it is non-null.
            if (value != null && !field.equals(idField)) {
                sets.add(PARSER.doHandle(field) + " = ?");
                values.add(value);
            }
        }
        // Id value added last to match the trailing where ?: UserAccount(2, b, null, 30) gives set
        // nick = ?, age = ? where uid = ? with values b, 30, 2. With no id field, idField is null
        // and this line throws NullPointerException.
        values.add(idField.get(obj));
        return "update " + table + " set " + String.join(", ", sets) + " where " + PARSER.doHandle(idField) + " = ?";
    }

    /**
     * 表名：@TableName，否则类名驼峰转下划线
     */
    private static String getTable(Class<?> tClass) {
        TableName tableName = tClass.getAnnotation(TableName.class);
        if (tableName != null && !"".equals(tableName.value())) {
            return tableName.value();
        }
        // Example: UserAccount without @TableName gives user_account.
        return FormatTool.camel2Underline(tClass.getSimpleName());
    }

    /**
     * id字段：@TableId，否则名为id的字段
     */
    private static Field getIdField(Class<?> tClass) {
        // A @TableId field returns at once even if a field named id came earlier; the name match
        // is only a fallback, and the result is null when neither exists.
        Field idField = null;
        for (Field field : getFields(tClass)) {
            if (field.getAnnotation(TableId.class) != null) {
                return field;
            }
            if ("id".equals(field.getName())) {
                idField = field;
            }
        }
        return idField;
    }

    private static List<Field> getFields(Class<?> tClass) {
        List<Field> fields = new ArrayList<>();
        // Only the class's own fields are read, not inherited ones; statics such as
        // serialVersionUID are skipped, and setAccessible lets private fields be read.
        for (Field field : tClass.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
