package com.dravovo.mine.data.event;

/**
 * Posted by MineDataManager after a profile save or an icon download; MineActivity refreshes on
 * it. The message (the saved field on success, the error on failure) is not shown.
 */
public class UserInfoEvent {

    public final boolean tip;

    /**
     * A save result: the success toast shows only when the save succeeded.
     */
    public UserInfoEvent(boolean success, String msg) {
        this(success, msg, success);
    }

    public UserInfoEvent(boolean success, String msg, boolean tip) {
        this.tip = tip;
    }

    public boolean isTip() {
        return tip;
    }
}
