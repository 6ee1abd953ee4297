/*
 * Mutable record of the last-used device and its plan: eight fields with plain getters and setters
 * that store values unchanged. Device identity is held as the deviceName, bleAddress and
 * productName strings, timing as the long startMassTime and the int treatmentTime, and the plan as
 * planIdx and the massPlan string.
 */
package com.dravovo.common.data.bean;

/**
 * The device of the user's last treatment and its plan (table lastDevice).
 */
public class LastDevice {
    private String userID;
    private String deviceName;
    /**
     * Bluetooth address string stored as given; nothing here checks its format.
     */
    private String bleAddress;
    private String productName;
    private long startMassTime;
    private int treatmentTime;
    /**
     * planIdx and massPlan are set separately, so nothing keeps the index and the plan text in
     * step.
     */
    private int planIdx;
    private String massPlan;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getBleAddress() {
        return bleAddress;
    }

    public void setBleAddress(String bleAddress) {
        this.bleAddress = bleAddress;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public long getStartMassTime() {
        return startMassTime;
    }

    public void setStartMassTime(long startMassTime) {
        this.startMassTime = startMassTime;
    }

    public int getTreatmentTime() {
        return treatmentTime;
    }

    public void setTreatmentTime(int treatmentTime) {
        this.treatmentTime = treatmentTime;
    }

    public int getPlanIdx() {
        return planIdx;
    }

    public void setPlanIdx(int planIdx) {
        this.planIdx = planIdx;
    }

    public String getMassPlan() {
        return massPlan;
    }

    public void setMassPlan(String massPlan) {
        this.massPlan = massPlan;
    }
}
