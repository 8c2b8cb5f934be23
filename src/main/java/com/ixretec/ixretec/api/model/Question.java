package com.ixretec.ixretec.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * A question to the community: either a poll with fixed answers or a survey.
 */
public class Question extends Message {
    @SerializedName("poll")
    private Poll poll;
    @SerializedName("survey")
    private Survey survey;

    public Question() {
    }

    public Poll getPoll() {
        return poll;
    }

    public void setPoll(Poll poll) {
        this.poll = poll;
    }

    public Survey getSurvey() {
        return survey;
    }

    public void setSurvey(Survey survey) {
        this.survey = survey;
    }
}
