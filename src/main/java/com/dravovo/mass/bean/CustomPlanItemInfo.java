package com.dravovo.mass.bean;

/**
 * One wave of a custom program: its name, its minutes and the device row as a comma string
 * ("code,minutes,p3,p4,p5"), for example "7,1,0,10,3".
 */
public class CustomPlanItemInfo {
    private String mTitle;
    private int mMassTime;
    private String mNumber;

    public CustomPlanItemInfo(String mTitle, int mMassTime, String mNumber) {
        this.mTitle = mTitle;
        this.mMassTime = mMassTime;
        this.mNumber = mNumber;
    }

    public String getmTitle() {
        return mTitle;
    }

    public int getmMassTime() {
        return mMassTime;
    }

    public void setmMassTime(int mMassTime) {
        this.mMassTime = mMassTime;
    }

    public String getmNumber() {
        return mNumber;
    }

    public void setmNumber(String mNumber) {
        this.mNumber = mNumber;
    }
}
