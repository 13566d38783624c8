// 替身：代替作者的 easy-database 库（无法获取），只含本项目调用的成员
package com.melneren.easy.database.local;

import java.util.List;

/**
 * 分页结果：当页数据及总条数
 */
public class Page<T> {

    private final List<T> data;

    private final long total;

    public Page(List<T> data, long total) {
        this.data = data;
        this.total = total;
    }

    public List<T> getData() {
        return data;
    }

    public long getTotal() {
        return total;
    }
}
