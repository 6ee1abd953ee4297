/*
 * Envelope for a server reply holding a result code, a message, a typed payload, a timestamp and
 * paging numbers, each behind a plain getter and setter with no checks. The constants name the
 * codes that result may be compared against.
 */
package com.dravovo.net.bean;

/**
 * 通用数据bean类
 */
public class BaseData<T> {
    /**
     * 请求成功，result值不为当前 0，表示请求失败
     */
    public static final int SUCCESS = 0;
    public static final int ERROR = -1;
    /**
     * 401 login out
     */
    public static final int OFFLINE = 401;
    /**
     * An unset result stays 0 and so reads as SUCCESS.
     */
    private int result;
    private String msg;
    private T data;
    private long timestamp;
    /**
     * The paging fields default to 0 here, whereas BaseListData starts at page 1 with 20 per page.
     */
    private int pageNum;
    private int numPerPage;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }


    public int getNumPerPage() {
        return numPerPage;
    }

    public void setNumPerPage(int numPerPage) {
        this.numPerPage = numPerPage;
    }

    @Override
    public String toString() {
        return "BaseData{" +
                "result=" + result +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                ", timestamp=" + timestamp +
                ", pageNum=" + pageNum +
                ", numPerPage=" + numPerPage +
                '}';
    }
}
