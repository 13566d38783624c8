/*
 * Callback taking an assembler and a result object and returning a String.
 */
package com.melneren.easy.access.interceptors;

import com.melneren.easy.access.abstracts.AbstractSqlAssembler;

public interface ResultInterceptor {

    String doInterceptor(AbstractSqlAssembler assembler, Object result);


}
