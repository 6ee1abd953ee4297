package com.dravovo.common.bean;

/**
 * An ECG report row (leputb/list/ecg12); fil is the PDF address.
 */
public class HeartReportBean {
    private long createdDate;
    private String ecgresult;
    private String fil;

    public long getCreatedDate() {
        return createdDate;
    }

    public String getEcgresult() {
        return ecgresult;
    }

    public String getFil() {
        return fil;
    }
}
