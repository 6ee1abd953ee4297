/*
 * Holds one serializable question with its state and its list of answer choices; each AnswerInfo
 * carries answer text, a score and a checked flag.
 */
package com.dravovo.mass.bean;

import java.io.Serializable;
import java.util.List;

public class QuestionInfo implements Serializable {
    private int state;
    /**
     * 具体问题
     */
    private String question;
    /**
     * 答案列表
     */
    private List<AnswerInfo> answerList;

    public List<AnswerInfo> getAnswerList() {
        return answerList;
    }

    public String getQuestion() {
        return question;
    }

    public int getState() {
        return state;
    }

    /**
     * 答案信息类
     */
    public class AnswerInfo implements Serializable{
        /**
         * AnswerInfo is a non-static inner class, so each instance is tied to an enclosing
         * QuestionInfo; isCheck is the only field here with a setter.
         */
        private String answer;
        private int score;
        private boolean isCheck;

        public String getAnswer() {
            return answer;
        }

        public int getScore() {
            return score;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }
}
