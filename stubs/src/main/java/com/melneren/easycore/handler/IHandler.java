// 替身：代替作者旧版 easycore 库（无法获取），只含本项目调用的成员
package com.melneren.easycore.handler;

/**
 * 处理器
 */
public interface IHandler<T> {

    Object doHandle(T data) throws Exception;
}
