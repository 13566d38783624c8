/*
 * Holds nine public string constants naming insert, update, delete and select operations in
 * single, batch, by-id and paged forms. Each value equals its field name.
 */
package com.melneren.easyaccess.supports;

/**
 * Description: 内置四大增删改查方法
 */
public class CurdMethod {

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
