/*
 * Holds one sample pairing an x value with two y values and a creation time; fields are set only
 * by the constructor and read through getters, so an instance does not change after construction.
 */
package com.dravovo.common.bean;

public class BloodData {
    private  float x;    // 时间轴
    private  float y1;   //收缩压
    private  float y2;   //舒张压
    private  long createdDate ;

    /**
     * Arguments are stored as given, with no range or ordering check between y1 and y2.
     */
    public BloodData(float x, float y1, float y2, long createdDate) {
        this.x = x;
        this.y1 = y1;
        this.y2 = y2;
        this.createdDate = createdDate;
    }


    public long getCreatedDate() {
        return createdDate;
    }


    public float getX() {
        return x;
    }


    public float getY1() {
        return y1;
    }


    public float getY2() {
        return y2;
    }

    @Override
    public String toString() {
        return "BloodData{" +
                "x=" + x +
                ", y1=" + y1 +
                ", y2=" + y2 +
                ", createdDate=" + createdDate +
                '}';
    }


}
