/*
 * Builds, while being constructed, the SQL text, operation type and ordered bind values for one
 * call of an accessor interface method. The constructor turns the arguments into a name-keyed map
 * and takes the template from the first matching annotation in the order Select, Delete, Update,
 * Insert, SQLProvider, SQL. It then passes that template to the subclass's assemble. For methods
 * declared on AbstractAccesser, SqlCreater then replaces the text and fills values. Every
 * SqlInterceptor bean may then rewrite the text before it is logged, and callers read the outcome
 * through the getters.
 */
package com.melneren.easy.access.abstracts;

import com.melneren.easy.access.defaults.annotations.Delete;
import com.melneren.easy.access.defaults.annotations.Insert;
import com.melneren.easy.access.defaults.annotations.SQL;
import com.melneren.easy.access.defaults.annotations.SQLProvider;
import com.melneren.easy.access.defaults.annotations.Select;
import com.melneren.easy.access.defaults.annotations.Update;
import com.melneren.easy.access.interceptors.SqlInterceptor;
import com.melneren.easy.access.supports.SqlCreater;
import com.melneren.easy.core.loggers.Logger;
import com.melneren.easy.core.map.EasyMap;
import com.melneren.easy.core.spring.SpringUtils;
import com.melneren.easy.core.utils.ClassUtils;
import com.melneren.easy.core.utils.MethodUtils;
import com.melneren.easy.core.utils.ObjectUtils;
import com.melneren.easy.database.enums.SqlType;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 抽象sql解析类
 *
  */
public abstract class AbstractSqlAssembler {
    /**
     * 当前接口方法
     */
    protected Method method;

    /**
     * 当前sql操作类型
     */
    protected SqlType type;

    /**
     * 当前sql指令
     */
    protected String sql;

    /**
     * sql中?依次对应的参数值
     */
    protected List<Object> values = new ArrayList<>();

    /**
     * 数据访问层接口标准初始化
     *
     */
    public AbstractSqlAssembler(Class<?> tClass, Method method, Object[] args) throws Exception {
        //参数map化
        EasyMap<String, Object> params = MethodUtils.getParamsMap(method, args);

        //按注解类型解析sql
        if (ObjectUtils.isNotEmpty(method.getAnnotation(Select.class))) {
            // assemble runs from this constructor, before the subclass's own field initializers,
            // so an override must not depend on them; if no annotation matches, sql and type stay
            // null.
            sql = assemble(params, method.getAnnotation(Select.class).value());
            type = SqlType.Select;
        } else if (ObjectUtils.isNotEmpty(method.getAnnotation(Delete.class))) {
            sql = assemble(params, method.getAnnotation(Delete.class).value());
            type = SqlType.Delete;
        } else if (ObjectUtils.isNotEmpty(method.getAnnotation(Update.class))) {
            sql = assemble(params, method.getAnnotation(Update.class).value());
            type = SqlType.Update;
        } else if (ObjectUtils.isNotEmpty(method.getAnnotation(Insert.class))) {
            sql = assemble(params, method.getAnnotation(Insert.class).value());
            type = SqlType.Insert;
        } else if (ObjectUtils.isNotEmpty(method.getAnnotation(SQLProvider.class))) {
            // The provider class builds the template from the call's arguments, and the result
            // then goes through assemble like a literal template.
            sql = assemble(params, getSql(method, args));
            type = method.getAnnotation(SQLProvider.class).sqlType();
        } else if (ObjectUtils.isNotEmpty(method.getAnnotation(SQL.class))) {
            // SQL and SQLProvider carry their own operation type, while the four annotations above
            // fix it by kind.
            SQL sqlAnno = method.getAnnotation(SQL.class);
            sql = assemble(params, sqlAnno.value());
            type = sqlAnno.sqlType();
        }

        //标准AcesserCRUD接口
        if (AbstractAccesser.class == method.getDeclaringClass()) {
            // For the standard CRUD methods the assembled template is discarded; SqlCreater builds
            // the statement from the entity class and the type chosen above, and receives values
            // so it can add bind parameters in '?' order.
            sql = SqlCreater.create(tClass, method, params, type, values);
        }

        this.method = method;

        //doInterceptor
        doInterceptor(method, args);

        // Logged after the interceptors, so the log shows the final text.
        Logger.debug(method.getDeclaringClass(), "AcesserSQL日志@" + sql);
    }

    /**
     * 获取方法里的sql语句
     */
    private String getSql(Method method, Object[] args) throws Exception {
        //获取真实type class
        SQLProvider sqlProvider = method.getAnnotation(SQLProvider.class);
        //获取实例对象
        Object obj = ClassUtils.newInstance(sqlProvider.type());
        //invoke sql method
        Method sqlMethod = sqlProvider.type().getMethod(sqlProvider.method(), method.getParameterTypes());
        // The lookup above needs a public provider method with exactly the interface method's
        // parameter types, e.g. page(String, int, int) for AccessAccesser.page.
        sqlMethod.setAccessible(true);

        // A fresh provider instance is made per call and receives the arguments in their declared
        // order.
        return (String) sqlMethod.invoke(obj, args);
    }


    /**
     * 拦截器调用
     */
    private AbstractSqlAssembler doInterceptor(Method method, Object[] args) {
        //容器内所有sqlInterceptor
        Collection<SqlInterceptor> interceptors = SpringUtils.getBeansOfType(SqlInterceptor.class).values();

        // With no interceptor beans the assembled text is kept unchanged.
        if (ObjectUtils.isEmpty(interceptors) || interceptors.size() == 0) {
            return this;
        }

        String sql = null;

        // Interceptors form a chain: each sees the text left by the one before, and returning null
        // keeps it; e.g. first returns null, second returns "X" → sql becomes "X".
        for (SqlInterceptor interceptor : interceptors) {
            sql = interceptor.doInterceptor(method, this.sql);
            if (sql != null) {
                this.sql = sql;
            }
        }

        return this;
    }

    /**
     * 调用拼接不同sql模版
     */
    public abstract String assemble(EasyMap<String, Object> params, String sqlTemplate);


    public SqlType getType() {
        return type;
    }

    public String getSql() {
        return sql;
    }

    public Method getMethod() {
        return method;
    }

    /**
     * Executors consume this list front to back, one entry per '?' across all statements.
     */
    public List<Object> getValues() {
        return values;
    }
}
