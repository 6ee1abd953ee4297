/*
 * Mutable record of a user's profile and session: identity and contact strings, three separate
 * third-party account ids, a token, three long timestamps and a version number. It has a
 * no-argument constructor and a plain getter and setter for every field. Setters store values as
 * given, with no check for null, empty or format. toString prints all eighteen fields.
 */
package com.dravovo.common.data.bean;

public class LoginInfo {

    private  String id;
    /**
     * Kept as a free String rather than a number or enum, so no set of allowed values is enforced
     * here.
     */
    private  String sex;
    /**
     * Held as a String; nothing in this class parses it as a date.
     */
    private  String  birthDate;
    private  String  userName;
    private  String  realName;
    private  String  phoneNumber;
    private  String  picAddress;
    /**
     * create and createTime are separate longs; no shown code links, copies or checks one against
     * the other.
     */
    private  long  create;
    private  long  createTime;
    private  long  updateTime;
    /**
     * setToken replaces this value outright, and nothing here checks it for null or empty.
     */
    private  String  token;
    private  String  idCard;
    /**
     * wxUnionID, wxOpenid and qqOpenid are independent, so any of them may be null while the
     * others are set.
     */
    private  String  wxUnionID;
    private  String  wxOpenid;
    private  String  qqOpenid;
    private  String  profession;
    private  String  userPost;
    /**
     * Reads 0 until setVersion is called, as with the other long fields.
     */
    private  long  version;

    /**
     * Leaves every String null and every long 0, and the setters below then fill fields one at a
     * time in any order.
     */
    public LoginInfo() {
    }

    public String getBirthDate() {
        return birthDate;
    }

    public long getCreate() {
        return create;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPicAddress() {
        return picAddress;
    }

    public String getProfession() {
        return profession;
    }

    public String getQqOpenid() {
        return qqOpenid;
    }

    public String getRealName() {
        return realName;
    }

    public String getSex() {
        return sex;
    }

    public String getToken() {
        return token;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPost() {
        return userPost;
    }

    public long getVersion() {
        return version;
    }

    public String getWxOpenid() {
        return wxOpenid;
    }

    public String getWxUnionID() {
        return wxUnionID;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setCreate(long create) {
        this.create = create;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPicAddress(String picAddress) {
        this.picAddress = picAddress;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setQqOpenid(String qqOpenid) {
        this.qqOpenid = qqOpenid;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPost(String userPost) {
        this.userPost = userPost;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public void setWxOpenid(String wxOpenid) {
        this.wxOpenid = wxOpenid;
    }

    public void setWxUnionID(String wxUnionID) {
        this.wxUnionID = wxUnionID;
    }

    /**
     * Quotes only id, userName, realName, phoneNumber and token; other Strings print bare, so a
     * null sex prints as sex=null and an empty one prints nothing after the equals sign.
     */
    @Override
    public String toString() {
        return "LoginInfo{" +
                "id='" + id + '\'' +
                ", sex=" + sex +
                ", birthDate=" + birthDate +
                ", userName='" + userName + '\'' +
                ", realName='" + realName + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", picAddress=" + picAddress +
                ", create=" + create +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", token='" + token + '\'' +
                ", idCard=" + idCard +
                ", wxUnionID=" + wxUnionID +
                ", wxOpenid=" + wxOpenid +
                ", qqOpenid=" + qqOpenid +
                ", profession=" + profession +
                ", userPost=" + userPost +
                ", version=" + version +
                '}';
    }
}
