package com.melneren.easy.access.accesser;

import com.melneren.easy.access.accesser.provider.AccessSqlProvider;
import com.melneren.easy.access.annotations.EasyAccesser;
import com.melneren.easy.access.defaults.annotations.SQLProvider;
import com.melneren.easy.database.enums.SqlType;

import java.util.List;

/**
 * access接口代理类
 *
  */
@EasyAccesser(todo = "数据交互通用访问接口")
public interface AccessAccesser {
    /**
     * 自定义sql的分页查询
     */
    @SQLProvider(method = AccessSqlProvider.PAGE, type = AccessSqlProvider.class)
    List<?> page(String sql, int pageNum, int pageSize);

    /**
     * 自定义sql的非分页查询
     */
    @SQLProvider(method = AccessSqlProvider.SQL, type = AccessSqlProvider.class)
    List<?> select(String sql);

    /**
     * 自定义sql查询一次
     */
    @SQLProvider(method = AccessSqlProvider.SQL, type = AccessSqlProvider.class)
    Object selectOne(String sql);

    /**
     * 自定义sql的更新
     */
    @SQLProvider(method = AccessSqlProvider.SQL, type = AccessSqlProvider.class, sqlType = SqlType.Update)
    int update(String sql);

    /**
     * 自定义sql的删除
     */
    @SQLProvider(method = AccessSqlProvider.SQL, type = AccessSqlProvider.class, sqlType = SqlType.Delete)
    int delete(String sql);

    /**
     * 自定义sql的添加
     */
    @SQLProvider(method = AccessSqlProvider.SQL, type = AccessSqlProvider.class, sqlType = SqlType.Insert)
    int insert(String sql);
}
