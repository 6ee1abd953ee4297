/*
 * Mutable record of one self-test: six fields with plain getters and setters and no checks. The
 * answers are kept as one String, score and massagePlan as ints, and createTime as a long whose
 * unit the caller sets.
 */
package com.dravovo.common.data.bean;

/**
 * One neck self-test: answers, score and the recommended plan.
 */
public class JingTest {
    private String id;
    private String userId;
    /**
     * One String holds all the answers, so its format is set by whatever builds it; nothing here
     * splits or validates it.
     */
    private String answer;
    private int score;
    private int massagePlan;
    private long createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getMassagePlan() {
        return massagePlan;
    }

    public void setMassagePlan(int massagePlan) {
        this.massagePlan = massagePlan;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
