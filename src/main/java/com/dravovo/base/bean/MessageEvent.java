package com.dravovo.base.bean;

/**
 * Base of the app's EventBus events; every base screen subscribes to it.
 */
public class MessageEvent {
}
