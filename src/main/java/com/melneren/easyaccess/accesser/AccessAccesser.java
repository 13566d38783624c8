/*
 * Declares a generic data access interface in which every method takes a ready-made SQL string.
 * Each method is tied through SQLProvider to AccessSqlProvider, and AccessAspect calls select,
 * selectOne and page on it.
 */
package com.melneren.easyaccess.accesser;

import com.melneren.easyaccess.accesser.provider.AccessSqlProvider;
import com.melneren.easyaccess.annotations.Accesser;
import com.melneren.easyaccess.defaults.annotations.SQLProvider;
import com.melneren.easycore.annotations.Desc;

import java.util.List;

/**
 * Description: 通用访问表接口
 */
@Accesser(todo = "数据交互通用访问接口")
public interface AccessAccesser {

    @Desc("查询")
    @SQLProvider(method = "sql", type = AccessSqlProvider.class)
    List<?> select(String sql);

    @Desc("查询")
    @SQLProvider(method = "sql", type = AccessSqlProvider.class)
    Object selectOne(String sql);

    /**
     * update, delete and insert all use the same provider method and return an int.
     */
    @Desc("更新")
    @SQLProvider(method = "sql", type = AccessSqlProvider.class)
    int update(String sql);

    @Desc("删除")
    @SQLProvider(method = "sql", type = AccessSqlProvider.class)
    int delete(String sql);

    @Desc("新增")
    @SQLProvider(method = "sql", type = AccessSqlProvider.class)
    int insert(String sql);

    /**
     * The only method with extra arguments and the only one that uses the provider's page method
     * instead of sql.
     */
    @Desc("分页")
    @SQLProvider(method = "page", type = AccessSqlProvider.class)
    List<?> page(String sql, int pageNum, int pageSize);

}
