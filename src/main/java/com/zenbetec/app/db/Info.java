package com.zenbetec.app.db;

import android.database.Cursor;

/**
 * Record access contract. find and Update take the record key as a string.
 */
public interface Info<T> {
	/**
	 * 增加对象到数据库中
	 * 
	 * @param item
	 */
	void create(T item);

	/**
	 * 查找记录
	 * 
	 * @param user_id
	 * @return
	 */
	Cursor find(String user_id);

	/**
	 * 获取记录列表
	 * 
	 * @return
	 */
	Cursor list();

	/**
	 * 更新记录
	 * 
	 * @param item
	 */
	void Update(T item, String user_id);

}
