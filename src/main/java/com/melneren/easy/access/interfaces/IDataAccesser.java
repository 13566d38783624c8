/*
 * Handles a call given its mapper class, reflected Method and argument array.
 */
package com.melneren.easy.access.interfaces;

import java.lang.reflect.Method;

public interface IDataAccesser {

    Object doAccess(Class<?> mapperClazz, Method method, Object[] args) throws Exception;

}
