package com.ixretec.ixretec.api.model;

import com.google.gson.annotations.SerializedName;
import com.ixretec.ixretec.api.utils.ContentComparable;
import java.util.Objects;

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

    /**
     * Also compares the poll and the survey, so a vote or a submission redraws the question.
     */
    @Override
    public boolean areContentsEqual(ContentComparable o) {
        return super.areContentsEqual(o) && Objects.equals(((Question) o).poll, poll)
                && Objects.equals(((Question) o).survey, survey);
    }
}
