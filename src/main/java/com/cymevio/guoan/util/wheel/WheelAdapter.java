package com.cymevio.guoan.util.wheel;

/**
 * 滚轮适配器
 */
public interface WheelAdapter {
	/**
	 * 获取某个索引的字符串
	 * @return 字符串
	 */
	String getItem(int index);
	
	/**
	 * 获取所有的item数量
	 * @return 数量
	 */
	int getItemsCount();
	
	/**
	 * 返回最大的字符串长度
	 * @return 最大的字符串长度
	 */
	int getMaximumLength();
}
