package com.cymevio.guoan.eventbus;

/**
 * LogoutEvent EventBus 事件通知类
 *
 */
public class LogoutEvent {
}
