/*
 * Intercepts calls on interfaces marked with Accesser and runs the given SQL through the injected
 * AccessAccesser. Non-paged calls go to select. Paged calls go to page, and when the method
 * returns Page a count query is run first to fill the total.
 */
package com.melneren.easyaccess.aspect;

import com.melneren.easyaccess.accesser.AccessAccesser;
import com.melneren.easyaccess.annotations.Accesser;
import com.melneren.easycore.annotations.SpringBean;
import com.melneren.easycore.map.ObjectMap;
import com.melneren.easycore.model.Page;
import com.melneren.easycore.utils.LogUtils;
import com.melneren.easycore.utils.ObjectUtils;
import com.melneren.easydatabase.aspects.AbstractAspect;
import com.melneren.easydatabase.local.ReturnType;

import java.lang.reflect.Method;
import java.util.List;

import org.aspectj.lang.annotation.Aspect;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.annotation.AnnotationUtils;

/**
 * 数据访问切面
 */
@Aspect
@SpringBean(todo = "数据访问切面")
public class AccessAspect extends AbstractAspect {

    @Autowired
    private AccessAccesser accessAccesser;

    @Override
    public Object doAspect(Method method, boolean isPage, String sql, ObjectMap paramsMap) {
        // A non-paged call always uses select, whatever the method's return type.
        if (isPage) {
            if (method.getReturnType() == Page.class) {
                // The text between the first "select" and the first "from" is replaced with
                // count(*). For example, "select a,b from t" becomes "select count(*) from t".
                String countSql = sql.replaceFirst("(?is)(select).*?(from)", "$1 count(*) $2");
                // ReturnType is cleared for the count query and set from the method only for the
                // data query.
                ReturnType.clear();
                Object count = this.accessAccesser.selectOne(countSql);
                // The count must come back as a Long for this cast. A null, empty or zero count
                // gives null, not an empty Page.
                if (ObjectUtils.isEmpty(count) || (long) count == 0) {
                    LogUtils.warn(method.getDeclaringClass(),"No results return!");
                    return null;
                }
                ReturnType.setType(method);
                // paramsMap must hold Integer values under pageNum and pageSize, or the int casts
                // fail.
                List<?> data = this.accessAccesser.page(sql, (int) paramsMap.getValue("pageNum"), (int) paramsMap.getValue("pageSize"));
                return new Page(data, (long) count);
            }
            return this.accessAccesser.page(sql, (int) paramsMap.getValue("pageNum"), (int) paramsMap.getValue("pageSize"));
        }
        return this.accessAccesser.select(sql);
    }

    @Override
    public boolean isAspect(Method method) {
        // Spring's findAnnotation also searches interfaces and superclasses of the declaring
        // class.
        return AnnotationUtils.findAnnotation(method.getDeclaringClass(), Accesser.class) != null;
    }
}
