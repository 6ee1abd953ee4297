/*
 * Holds one measurement record: identity fields for a patient, fields naming the data source and
 * device, and reading values, nearly all kept as Strings, with mid an int and the two times longs.
 * No shown code assigns any field, since there is no setter and no constructor with arguments.
 * Each getter returns the stored value, which is null for an unset String and 0 for an unset int
 * or long. toString prints every field in declaration order.
 */
package com.dravovo.common.bean;

public class BloodPressureBean {

    

    private  String id;
    /**
     * As an int, mid reads 0 when unset, unlike id, which reads null.
     */
    private  int mid;
    private  String patientId;
    private  String rank;

    private  String cardno;
    //姓名
    private  String name;
    //手机号
    private  String phone;
    private  String healthNo;

    //当前数据DUNS码
    private  String duns;
     
    private  String dataResType;//数据源类型

    private  String sSupplierCode;//网络http请求设备生厂商编码

    private  String sMachineCode; //网络http请求设备型号
    //当前测量的动态脉压
    private  String map;
    /**
     * 当前数据序号
     */
    private  String pr;

    /**
     * 舒张压
     */
    private  String dia;
    /**
     * 收缩压
     */
    private  String sys;


    /**
     * 差值法-舒张压
     */
    private  String diaa;

    //当前测量到的脉率

    private  String prr;
    private  String pii;
    /**
     * 差值法-动态脉压
     */
    private  String mapp;
    // 差值法-收缩压
    private  String syss;
    /**
     * UTC 时间
     */
    private  long createdDate;

    /**
     * Stored as a raw long like createdDate; no shown code converts or compares the two values.
     */
    private  long uploadTime;

    private  String pi;
    private  String spO2;

    /**
     * 体温摄氏
     */
    private  String c;
    /**
     * 体温华氏
     */
    private  String f;
    /**
     * 血糖单位mmol
     */
    private  String mmol;
    /**
     * 血糖单位mg/dL
     */
    private  String mgdl;

    //检查类型
    private  String type;


    /**
     * Last declared field and the last one printed by toString.
     */
    private  String doctorId;


    /**
     * The getters follow the alphabetical order of field names rather than declaration order, and
     * each returns its field unchanged.
     */
    public String getC() {
        return c;
    }

    public String getCardno() {
        return cardno;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public String getDataResType() {
        return dataResType;
    }

    public String getDia() {
        return dia;
    }

    public String getDiaa() {
        return diaa;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getDuns() {
        return duns;
    }

    public String getF() {
        return f;
    }

    public String getHealthNo() {
        return healthNo;
    }

    public String getId() {
        return id;
    }

    public String getMap() {
        return map;
    }

    public String getMapp() {
        return mapp;
    }

    public String getMgdl() {
        return mgdl;
    }

    public int getMid() {
        return mid;
    }

    public String getMmol() {
        return mmol;
    }

    public String getName() {
        return name;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getPhone() {
        return phone;
    }

    public String getPi() {
        return pi;
    }

    public String getPii() {
        return pii;
    }

    public String getPr() {
        return pr;
    }

    public String getPrr() {
        return prr;
    }

    public String getRank() {
        return rank;
    }

    public String getSpO2() {
        return spO2;
    }

    public String getSys() {
        return sys;
    }

    public String getSyss() {
        return syss;
    }

    public String getType() {
        return type;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    /**
     * The getter name keeps the field's lowercase s prefix right after get, so renaming the field
     * means renaming this accessor by hand as well; the same holds for getsSupplierCode.
     */
    public String getsMachineCode() {
        return sMachineCode;
    }

    public String getsSupplierCode() {
        return sSupplierCode;
    }

    /**
     * Wraps each String value in single quotes but prints mid, createdDate and uploadTime bare, so
     * an unset sys shows as sys='null' while an unset uploadTime shows as uploadTime=0.
     */
    @Override
    public String toString() {
        return "BloodPressureBean{" +
                "id='" + id + '\'' +
                ", mid=" + mid +
                ", patientId='" + patientId + '\'' +
                ", rank='" + rank + '\'' +
                ", cardno='" + cardno + '\'' +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", healthNo='" + healthNo + '\'' +
                ", duns='" + duns + '\'' +
                ", dataResType='" + dataResType + '\'' +
                ", sSupplierCode='" + sSupplierCode + '\'' +
                ", sMachineCode='" + sMachineCode + '\'' +
                ", map='" + map + '\'' +
                ", pr='" + pr + '\'' +
                ", dia='" + dia + '\'' +
                ", sys='" + sys + '\'' +
                ", diaa='" + diaa + '\'' +
                ", prr='" + prr + '\'' +
                ", pii='" + pii + '\'' +
                ", mapp='" + mapp + '\'' +
                ", syss='" + syss + '\'' +
                ", createdDate=" + createdDate +
                ", uploadTime=" + uploadTime +
                ", pi='" + pi + '\'' +
                ", spO2='" + spO2 + '\'' +
                ", c='" + c + '\'' +
                ", f='" + f + '\'' +
                ", mmol='" + mmol + '\'' +
                ", mgdl='" + mgdl + '\'' +
                ", type='" + type + '\'' +
                ", doctorId='" + doctorId + '\'' +
                '}';
    }
}
