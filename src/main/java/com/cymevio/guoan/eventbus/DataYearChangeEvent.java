package com.cymevio.guoan.eventbus;

/**
 * 数据管家 时间修改 事件通知类 eventbus
 *
 */

public class DataYearChangeEvent {
    public DataYearChangeEvent() {
    }
}
