/*
 * Event that carries the remaining treatment time and, when given, the product, mode and device
 * names. Fields are set only by the constructors and read through getters.
 */
package com.dravovo.mass.event;

public class TreatingEvent {

    private String productName;
    private String modeName;
    private String deviceName;
    private int remainTime;

    /**
     * Time-only form: productName, modeName and deviceName stay null.
     */
    public TreatingEvent(int remainTime) {
        this.remainTime = remainTime;
    }

    public TreatingEvent(String productName, String modeName, String deviceName, int remainTime) {
        this.productName = productName;
        this.modeName = modeName;
        this.deviceName = deviceName;
        this.remainTime = remainTime;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getModeName() {
        return modeName;
    }

    public String getProductName() {
        return productName;
    }

    public int getRemainTime() {
        return remainTime;
    }

    @Override
    public String toString() {
        // Prints every field, null names included; e.g. remainTime 5 with no names gives
        // TreatingEvent{productName='null', modeName='null', deviceName='null', remainTime=5}.
        return "TreatingEvent{" +
                "productName='" + productName + '\'' +
                ", modeName='" + modeName + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", remainTime=" + remainTime +
                '}';
    }
}
