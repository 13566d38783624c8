/*
 * Turns a template's #{name} placeholders into JDBC ? marks. For each mark it adds the named
 * parameter's value to the inherited values list, in the order the marks appear in the text.
 */
package com.melneren.easy.access.defaults;

import com.melneren.easy.access.abstracts.AbstractSqlAssembler;
import com.melneren.easy.core.map.EasyMap;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 默认sql模版解析：#{name} 转为 ? 并记录参数值
 *
  */
public class DefaultSqlAssembler extends AbstractSqlAssembler {

    /**
     * Group 1 is the word characters inside the braces; spaces around the name are allowed, so #{
     * b } matches as b.
     */
    private static final Pattern PARAM = Pattern.compile("#\\{\\s*(\\w+)\\s*}");

    public DefaultSqlAssembler(Class<?> tClass, Method method, Object[] args) throws Exception {
        super(tClass, method, args);
    }

    @Override
    public String assemble(EasyMap<String, Object> params, String sqlTemplate) {
        Matcher matcher = PARAM.matcher(sqlTemplate);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            // Each occurrence adds a value, so a repeated name is added again: #{a}, #{b}, #{a}
            // with a=x and b=2 give [x, 2, x].
            values.add(params.getValue(matcher.group(1)));
            // ? contains no $ or backslash, so appendReplacement inserts it literally.
            matcher.appendReplacement(sb, "?");
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
}
