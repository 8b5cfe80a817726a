/*
 * Read-only model of an owner's question and its reply; an empty answer marks a question not yet
 * answered.
 */
package com.norvinor.jdcm.bean;

/**
 * 车主提问（/api/interaction/question-list）
 */
public class InteractionBean {
    private String interaction_id;//问题id
    private String question;//车主的问题
    private String answer;//回复，未回复时为空

    public String getInteraction_id() {
        return interaction_id;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
