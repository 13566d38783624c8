// 替身：代替作者的 easy-core 库（无法获取），只含本项目调用的成员
package com.melneren.easy.core.spring;

import java.util.Collections;
import java.util.Map;

import org.springframework.beans.factory.DisposableBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 持有spring容器
 */
@Component
public class SpringUtils implements ApplicationContextAware, DisposableBean {

    private static ApplicationContext context;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        context = applicationContext;
    }

    @Override
    public void destroy() {
        context = null;
    }

    public static <T> Map<String, T> getBeansOfType(Class<T> clazz) {
        if (context == null) {
            return Collections.emptyMap();
        }
        return context.getBeansOfType(clazz);
    }
}
