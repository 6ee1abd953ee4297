package com.dravovo.common.bean;

import java.util.List;

/**
 * The latest constitution result with its advice (leputb/last/tcm).
 */
public class ConstitutionDetailBean {
    private String tcmresult;
    private List<ShowDetail> showDetail;

    public String getTcmresult() {
        return tcmresult;
    }

    public List<ShowDetail> getShowDetail() {
        return showDetail;
    }
}
