package com.melneren.easy.access.abstracts;

import com.melneren.easy.access.defaults.annotations.Delete;
import com.melneren.easy.access.defaults.annotations.Insert;
import com.melneren.easy.access.defaults.annotations.Select;
import com.melneren.easy.access.defaults.annotations.Update;

import java.util.List;
import java.util.Map;

/**
 * 数据库访问层接口标准
 *
  */
public interface AbstractAccesser<T> {
	/**
	 * 插入一行数据
	 *
	 * @param t 插入的对象
	 * @return 是否成功
	 */
	@Insert("")
	boolean insert(T t);

	/**
	 * 批量插入数据
	 *
	 * @param list 插入的对象
	 * @return 是否成功
	 */
	@Insert("")
	boolean insertBatch(List<T> list);

	/**
	 * 通过参数更新表
	 *
	 * @param t 更新的对象
	 * @return 是否成功
	 */
	@Update("")
	boolean updateById(T t);

	/**
	 * 批量通过id更新表
	 *
	 * @param list 更新的对象
	 * @return 是否成功
	 */
	@Update("")
	boolean updateBatchById(List<T> list);

	/**
	 *通过行id删除数据
	 *
	 * @param id 删除的id
	 * @return 是否成功
	 */
	@Delete("")
	boolean deleteById(Object id);

	/**
	 * 批量通过行id删除数据
	 *
	 * @param list 删除的id
	 * @return 是否成功
	 */
	@Delete("")
	boolean deleteByIds(List<Object> list);

	/**
	 * 通过参数查询数据，查询单条数据
	 *
	 * @param params 查询参数
	 * @return 返回的对象
	 */
	@Select("")
	T selectOne(Map<String, Object> params);

	/**
	 * 通过参数查询数据,查询单/多条数据
	 *
	 * @param params 查询参数
	 * @return 返回的对象
	 */
	@Select("")
	List<T> selectList(Map<String, Object> params);

}
