package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * Kind of a timeline message. The API value is the name of the model class the message is read
 * into (Message, Issue, Event, ...); the database stores the constant name.
 */
enum class MsgTypeEnum {
    @SerializedName("Message") MESSAGE,
    @SerializedName("Issue") ISSUE,
    @SerializedName("IssueV2") ISSUEV2,
    @SerializedName("Event") EVENT,
    @SerializedName("Question") QUESTION,
    @SerializedName("DynamicSupply") DYNAMICSUPPLY,
    @SerializedName("Alert") ALERT,
}
