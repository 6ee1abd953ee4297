/*
 * Event carrying one flag, fixed at construction, that tells whether the network is available.
 */
package com.dravovo.taibang.event;

import com.dravovo.base.bean.MessageEvent;

/**
 * 网络状态变化事件
 */
public class NetEvent extends MessageEvent {
    private boolean isNetwork;
    public NetEvent(boolean isNetwork) {
        this.isNetwork =isNetwork;
    }

    public boolean isNetwork() {
        return isNetwork;
    }
}
