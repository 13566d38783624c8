/*
 * Contract that takes an interface, the invoked Method and an ObjectMap, returns an Object and may
 * throw any Exception.
 */
package com.melneren.easyaccess.interfaces;

import com.melneren.easycore.map.ObjectMap;

import java.lang.reflect.Method;

/**
 * Description: 数据访问器接口
 */
public interface IDataAccesser {

    Object doAccess(Class<?> face, Method method, ObjectMap objectMap) throws Exception;
}
