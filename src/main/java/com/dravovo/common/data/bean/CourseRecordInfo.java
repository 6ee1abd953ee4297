/*
 * Mutable record of one course entry: seventeen private fields, each with a plain getter and
 * setter. The setters store values unchanged with no validation, so null strings, negative ints
 * and any timestamps pass through as given. Until set, the seven strings are null and the ten
 * numeric fields are 0.
 */
package com.dravovo.common.data.bean;

/**
 * One treatment course record of a product (tables *CourseRecord).
 */
public class CourseRecordInfo {
    /**
     * Record key, held as a separate string from deviceID, deviceCode and courseTreatmentId;
     * nothing in this class links or checks them against each other.
     */
    private String ID;
    private String deviceCode;
    private String courseTreatmentId;
    private String message;
    private String userID;
    private String deviceID;
    private String deviceVersion;
    /**
     * Seven int values stored without range checks; maxStr and strength are distinct fields, so
     * setting one leaves the other unchanged.
     */
    private int maxStr;
    private int massTime;
    private int dayOfPeriod;
    private int strength;
    private int planIdx;
    private int planTime;
    private int status;
    /**
     * Times are raw longs whose unit and clock come from the caller, and nothing here keeps
     * updateTime at or after createTime.
     */
    private long createTime;
    private long updateTime;
    /**
     * version is a long, separate from the String deviceVersion; setVersion simply overwrites it,
     * with no increment or comparison.
     */
    private long version;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getCourseTreatmentId() {
        return courseTreatmentId;
    }

    public void setCourseTreatmentId(String courseTreatmentId) {
        this.courseTreatmentId = courseTreatmentId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public int getMaxStr() {
        return maxStr;
    }

    public void setMaxStr(int maxStr) {
        this.maxStr = maxStr;
    }

    public int getMassTime() {
        return massTime;
    }

    public void setMassTime(int massTime) {
        this.massTime = massTime;
    }

    public int getDayOfPeriod() {
        return dayOfPeriod;
    }

    public void setDayOfPeriod(int dayOfPeriod) {
        this.dayOfPeriod = dayOfPeriod;
    }

    public int getStrength() {
        return strength;
    }

    public void setStrength(int strength) {
        this.strength = strength;
    }

    public int getPlanIdx() {
        return planIdx;
    }

    public void setPlanIdx(int planIdx) {
        this.planIdx = planIdx;
    }

    public int getPlanTime() {
        return planTime;
    }

    public void setPlanTime(int planTime) {
        this.planTime = planTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
