/*
 * Resolves the column name for a Java field. A non-empty TableField value is used first, then a
 * non-empty TableId value, and otherwise the field's own name, passed through
 * FormatTool.camel2Underline while isChange is on.
 */
package com.melneren.easyaccess.supports;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.melneren.easycore.annotations.Brancher;
import com.melneren.easycore.handler.IHandler;
import com.melneren.easycore.tool.FormatTool;

import java.lang.reflect.Field;

@Brancher(value = "accessParser", todo = "Access字段名解析器")
public class AccessParser implements IHandler<Field> {

    /**
     * 是否开启自动驼峰转下划线，默认开启
     */
    public static boolean isChange = true;

    @Override
    public String doHandle(Field field) throws Exception {
        TableField tableField = field.getAnnotation(TableField.class);
        TableId tableId = field.getAnnotation(TableId.class);
        // An annotation whose value is empty falls through to the next rule, so TableField wins
        // over TableId only when it names a column.
        if (tableField != null && !"".equals(tableField.value()) && tableField.value() != null)
            return tableField.value();
        if (tableId != null && !"".equals(tableId.value()) && tableId.value() != null)
            return tableId.value();
        // isChange is static, so changing it affects every later call on any instance.
        if (isChange)
            return FormatTool.camel2Underline(field.getName());
        return field.getName();
    }
}
