/*
 * Represents one message entry with an id, an event code, a user id, title, body, type, a read
 * marker and a creation time. Either constructor leaves most fields at their defaults, and the
 * setters fill in the rest.
 */
package com.dravovo.common.data.bean;

public class MessageBean {

    private  String id;
    private  int eventCode;
    private  String userId; //uid
    private  String title; //消息标题
    private  String body; //消息体
    private  String massType; //消息类型
    /**
     * As an int it reads 0 until set, so a bean built by either constructor starts with massIdx 0.
     */
    private  int massIdx; //读取标志
    private  long create; //创建时间
    /**
     * Leaves every String null and every number 0.
     */
    public MessageBean() {

    }

    public String getBody() {
        return body;
    }

    public long getCreate() {
        return create;
    }

    public int getEventCode() {
        return eventCode;
    }

    public String getId() {
        return id;
    }

    public int getMassIdx() {
        return massIdx;
    }

    public String getMassType() {
        return massType;
    }

    public String getTitle() {
        return title;
    }

    public String getUserId() {
        return userId;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCreate(long create) {
        this.create = create;
    }

    public void setEventCode(int eventCode) {
        this.eventCode = eventCode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMassIdx(int massIdx) {
        this.massIdx = massIdx;
    }

    public void setMassType(String massType) {
        this.massType = massType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Quotes the five String fields and prints eventCode, massIdx and create bare.
        return "MessageBean{" +
                "id='" + id + '\'' +
                ", eventCode=" + eventCode +
                ", userId='" + userId + '\'' +
                ", title='" + title + '\'' +
                ", body='" + body + '\'' +
                ", massType='" + massType + '\'' +
                ", massIdx=" + massIdx +
                ", create=" + create +
                '}';
    }

    /**
     * Sets only title; id, userId, body and massType stay null, and eventCode, massIdx and create
     * stay 0.
     */
    public MessageBean(String title) {
        this.title = title;
    }

}
