package com.umeng.message.entity;

import java.util.Map;

/**
 * Stand-in for Umeng push's message: the fields the app and the stand-in handlers read.
 */
public class UMessage {
    public String display_type;
    public String after_open;
    public String custom;
    public Map<String, String> extra;
    public boolean dismiss;
}
