package com.cymevio.guoan.util.wheel;

/**
 * 滚动监听
 */
public interface OnWheelScrollListener {
	/**
	 * 开始滚动
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * 停止滚动
	 */
	void onScrollingFinished(WheelView wheel);
}
