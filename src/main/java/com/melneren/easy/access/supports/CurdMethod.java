/*
 * String constants whose values equal their own field names, usable as method-name keys.
 */
package com.melneren.easy.access.supports;

public class CurdMethod {

    /**
     * Fields are public static final, so they are compile-time constants inlined into code that
     * references them.
     */
    public final static String insert = "insert";
    public final static String insertBatch = "insertBatch";
    public final static String updateById = "updateById";
    public final static String updateBatchById = "updateBatchById";
    public final static String deleteById = "deleteById";
    public final static String deleteByIds = "deleteByIds";
    public final static String selectOne = "selectOne";
    public final static String selectList = "selectList";
    public final static String selectPage = "selectPage";


}
