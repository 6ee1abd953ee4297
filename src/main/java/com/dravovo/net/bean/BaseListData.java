/*
 * Envelope for a paged list reply with the same fields as BaseData plus a total count. Paging
 * starts at page 1 with 20 items per page and a total of 0. Values sit behind plain getters and
 * setters with no checks.
 */
package com.dravovo.net.bean;

public class BaseListData<T> {

    /**
     * 请求成功，result值不为当前 0，表示请求失败
     */
    public static final int SUCCESS = 0;
    /**
     * Unlike BaseData, this class defines no logged-out code.
     */
    public static final int ERROR = -1;
    private int result;
    private String msg;
    private T data;
    private long timestamp;
    private int pageNum = 1;
    private int numPerPage = 20;
    /**
     * This field has a getter but no setter, so nothing in this class moves it off 0.
     */
    private int totalCount = 0;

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

    public int getTotalCount() {
        return totalCount;
    }

    public int getNumPerPage() {
        return numPerPage;
    }

    public void setNumPerPage(int numPerPage) {
        this.numPerPage = numPerPage;
    }

    @Override
    public String toString() {
        // Unlike BaseData's version, this also prints totalCount, and a null message shows as
        // 'null'.
        return "BaseListData{" +
                "result=" + result +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                ", timestamp=" + timestamp +
                ", pageNum=" + pageNum +
                ", totalCount=" + totalCount +
                ", numPerPage=" + numPerPage +
                '}';
    }
}
