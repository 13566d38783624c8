/*
 * Sends SQL built by the AbstractAspect base class to an AccessAccesser, either as a plain select
 * or as a paged query. For methods returning Page it first runs a count query and fetches rows
 * only when that count is nonzero. It applies only to methods whose declaring class carries
 * @Accesser.
 */
package com.melneren.easyaccess.aop;

import com.melneren.easyaccess.accesser.AccessAccesser;
import com.melneren.easyaccess.annotations.Accesser;
import com.melneren.easycore.tool.Console;
import com.melneren.easycore.tool.EasyMap;
import com.melneren.easycore.tool.Page;
import com.melneren.easycore.utils.ObjectUtils;
import com.melneren.easydatabase.abstracts.AbstractAspect;
import com.melneren.easydatabase.local.ReturnType;
import com.melneren.easydatabase.supports.SqlFactory;

import java.lang.reflect.Method;
import java.util.List;

import org.aspectj.lang.annotation.Aspect;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.annotation.AnnotationUtils;

@Aspect
public class AccessAspect extends AbstractAspect {

    /**
     * 解析器名称
     */
    public static final String PARSER = "accessParser";

    @Autowired
    private AccessAccesser accessAccesser;

    /**
     * sql执行及结果返回
     * @param method 执行方法
     * @param isPage 是否分页查询
     * @param sql sql语句
     * @param paramsMap 参数
     * @return 返回值
     */
    @Override
    public Object doAspect(Method method, boolean isPage, String sql, EasyMap paramsMap) {
        if(isPage) {
            if(method.getReturnType() == Page.class) {
                // Builds the count query by replacing the text between the first "select" and the
                // first "from", in either case, with " count(*) ".
                String countSql = sql.replaceFirst("(?is)(select).*?(from)", "$1 count(*) $2");
                // ReturnType is cleared before the count query and set from the method only before
                // the page fetch, so the two queries run with different ReturnType state.
                ReturnType.clear();
                Object count = accessAccesser.selectOne(countSql);
                // A null, empty or zero count returns null rather than an empty Page. The cast
                // assumes selectOne yields a Long.
                if(!ObjectUtils.isEmpty(count) && ((Long) count) != 0) {
                    ReturnType.setType(method);
                    // pageNum and pageSize must be present in paramsMap as Integer values.
                    List<?> data = accessAccesser.page(sql, (Integer) paramsMap.get("pageNum"), (Integer) paramsMap.get("pageSize"));
                    return new Page(data, (Long) count);
                }
                Console.log("No results return!");
                return null;
            }else {
                // Paged methods with any other return type get the raw page result with no count
                // query.
                return accessAccesser.page(sql, (Integer) paramsMap.get("pageNum"), (Integer) paramsMap.get("pageSize"));
            }
        }else {
            return accessAccesser.select(sql);
        }
    }

    @Override
    public boolean isAspect(Method method) {
        // Spring's findAnnotation also searches the class's interfaces and superclasses, so
        // @Accesser may be inherited.
        return AnnotationUtils.findAnnotation(method.getDeclaringClass(), Accesser.class) != null;
    }

    @Override
    public SqlFactory getFactory() {
        // A new factory is built on each call, keyed by PARSER.
        return new SqlFactory(PARSER);
    }
}
