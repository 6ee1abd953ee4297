/*
 * Read-only report row with no setters, so only reflective code fills its id, long createdDate and
 * String status.
 */
package com.dravovo.common.bean;

/**
 * A common health report row (leputb/list/report).
 */
public class CommonReportBean {
    private String id;
    private long createdDate;
    private String status;

    public long getCreatedDate() {
        return createdDate;
    }

    public String getStatus() {
        return status;
    }

    public String getId() {
        return id;
    }
}
