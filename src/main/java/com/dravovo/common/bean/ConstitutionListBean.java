/*
 * Read-only row of an id, a tcmresult string and a long createdDate, with no setters, so only
 * reflection fills it.
 */
package com.dravovo.common.bean;

/**
 * A constitution result row (leputb/list/tcm).
 */
public class ConstitutionListBean {
    private String id;
    private String tcmresult;
    private long createdDate;

    public String getTcmresult() {
        return tcmresult;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public String getId() {
        return id;
    }
}
