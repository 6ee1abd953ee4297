/*
 * Read-only advice record of a name and five List<String> fields. Each getter returns the stored
 * list itself, so a caller that changes a returned list changes this object; lists that were never
 * set are null.
 */
package com.dravovo.common.bean;

import java.util.List;

/**
 * Advice for one constitution: mood, diet, daily life, exercise and acupoints.
 */
public class ShowDetail {
    private String name;
    private List<String> qingzhi;
    private List<String> yinshi;
    private List<String> qiju;
    private List<String> yundong;
    private List<String> xuewei;

    public String getName() {
        return name;
    }

    public List<String> getQingzhi() {
        return qingzhi;
    }

    public List<String> getYinshi() {
        return yinshi;
    }

    public List<String> getQiju() {
        return qiju;
    }

    public List<String> getYundong() {
        return yundong;
    }

    public List<String> getXuewei() {
        return xuewei;
    }
}
