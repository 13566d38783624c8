/*
 * Callback given an AbstractSqlAssembler and an execution result, returning a String built from
 * them.
 */
package com.melneren.easyaccess.interceptors;

import com.melneren.easy.access.abstracts.AbstractSqlAssembler;

/**
 * Description: 执行结果拦截器
 */
public interface ResultInterceptor {

    String doInterceptor(AbstractSqlAssembler assembler, Object result);
}
