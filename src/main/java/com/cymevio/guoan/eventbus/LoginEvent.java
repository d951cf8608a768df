package com.cymevio.guoan.eventbus;

/**
 * LoginEvent EventBus 事件通知类
 *
 */
public class LoginEvent {
}
