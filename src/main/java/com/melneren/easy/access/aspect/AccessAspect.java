/*
 * Answers queries for methods whose declaring class carries EasyAccesser by sending the SQL
 * through AccessAccesser. isAspect decides which methods apply; doAspect runs a plain select, a
 * paged select, or, for a Page return type, a count query followed by the page query wrapped in
 * Page. ReturnType is cleared before the count and set from the method before the page query, so
 * only the page query sees the method's return type.
 */
package com.melneren.easy.access.aspect;

import com.melneren.easy.access.accesser.AccessAccesser;
import com.melneren.easy.access.annotations.EasyAccesser;
import com.melneren.easy.core.loggers.Logger;
import com.melneren.easy.core.map.EasyMap;
import com.melneren.easy.core.utils.ObjectUtils;
import com.melneren.easy.database.aspects.AbstractSelectAspect;
import com.melneren.easy.database.local.Page;
import com.melneren.easy.database.local.ReturnType;

import java.lang.reflect.Method;
import java.util.List;

import org.aspectj.lang.annotation.Aspect;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.stereotype.Component;

/**
 * access切面增强
 *
  */
@Aspect
@Component
public class AccessAspect extends AbstractSelectAspect {

    @Autowired
    private AccessAccesser accessAccesser;

    /**
     * 切面方法的具体实现
     *
     * @param method
     * @param isPage
     * @param sql
     * @param paramsMap
     */
    @Override
    public Object doAspect(Method method, boolean isPage, String sql, EasyMap<String, Object> paramsMap) {
        //是否有分页
        if (isPage) {
            if (method.getReturnType() == Page.class) {
                //查询总条数
                String countSql = sql.replaceFirst("(?is)(select).*?(from)", "$1 count(*) $2");
                //清除缓存内的返回类型
                ReturnType.clear();
                //单独查询的count
                Object count = accessAccesser.selectOne(countSql);
                // An empty or zero count returns null rather than an empty Page.
                if (ObjectUtils.isEmpty(count) || (long) count == 0) {
                    Logger.warn(method.getDeclaringClass(), "No results return!");
                    return null;
                }
                //设置返回类型
                ReturnType.setType(method);

                // The parameter map must hold Integer values under "pageNum" and "pageSize" for
                // these casts.
                List<?> data = accessAccesser.page(sql, (int) paramsMap.getValue("pageNum"), (int) paramsMap.getValue("pageSize"));

                return new Page(data, (long) count);
            }
            // Paged queries not returning Page get only the rows, with no count query.
            return accessAccesser.page(sql, (int) paramsMap.getValue("pageNum"), (int) paramsMap.getValue("pageSize"));
        } else {
            return accessAccesser.select(sql);
        }

    }

    /**
     * access相关的aspect
     */
    @Override
    public boolean isAspect(Method method) {
        // Spring's findAnnotation also searches interfaces, superclasses and meta-annotations of
        // the declaring class.
        return AnnotationUtils.findAnnotation(method.getDeclaringClass(), EasyAccesser.class) != null;
    }
}
