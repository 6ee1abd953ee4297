package com.dravovo.common.bean;

/**
 * Reply of appuser/simple: the public part of a user's profile.
 */
public class SimpleUserInfo {
    private String phoneNumber;

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
