/*
 * Holds one timeline message as Gson-mapped fields with plain getters and setters, and gives list
 * code two checks through ContentComparable. areIdsEqual decides whether two objects are the same
 * item, by exact class and id. areContentsEqual requires that first and then compares the fields a
 * row displays. Issue extends areContentsEqual by calling it first, so the id and class test runs
 * before any Issue field is read.
 */
package com.ixretec.ixretec.api.model;

import com.ixretec.ixretec.api.utils.ContentComparable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * A timeline message. Plain messages use this class; issues, events, questions, supplies and alerts
 * extend it and are told apart by msgType. Every field may be null when the API leaves it out,
 * except repliesDisabled, which defaults to false. Serializable so a message can be passed in a
 * bundle.
 */
public class Message implements ContentComparable, Serializable {
    /**
     * Gson fills this from msg_type. areIdsEqual compares runtime classes, not this field, so two
     * objects of one class but different msgType can still be the same item.
     */
    @SerializedName("msg_type")
    private MsgTypeEnum msgType;
    /**
     * This is the key for areIdsEqual; two messages of the same class whose ids are both null
     * count as the same item.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("in_group_id")
    private String inGroupId;
    @SerializedName("channel_id")
    private String channelId;
    @SerializedName("channel")
    private Channel channel;
    @SerializedName("score")
    private Integer score;
    /**
     * createdAt is not part of areContentsEqual, so lastEdit is the only timestamp that marks an
     * edited row.
     */
    @SerializedName("created_at")
    private Date createdAt;
    @SerializedName("last_edit")
    private Date lastEdit;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    @SerializedName("company")
    private Company company;
    @SerializedName("account")
    private Account account;
    /**
     * Boxed like the flags and counters below, so each reads null when the API omits it; unboxing
     * such a getter result without a null check throws.
     */
    @SerializedName("is_private")
    private Boolean isPrivate;
    /**
     * Compared in areContentsEqual together with interestCount, so a new reply or like marks the
     * row as changed.
     */
    @SerializedName("reply_count")
    private Integer replyCount;
    @SerializedName("interest_count")
    private Integer interestCount;
    /**
     * isInterested, isFollowing and hasReplied are the caller's own flags; each is compared, so
     * toggling a like changes the row.
     */
    @SerializedName("is_interested")
    private Boolean isInterested;
    @SerializedName("is_following")
    private Boolean isFollowing;
    @SerializedName("has_replied")
    private Boolean hasReplied;
    @SerializedName("attachments")
    private List<File> attachments;
    @SerializedName("embeds")
    private List<EmbedItem> embeds;
    @SerializedName("targets")
    private QuickList targets;
    @SerializedName("latest_replies")
    private List<Reply> latestReplies;
    @SerializedName("latest_interested")
    private List<Interest> latestInterested;
    @SerializedName("in_my_timeline")
    private Boolean inMyTimeline;
    @SerializedName("is_deleted")
    private Boolean isDeleted;
    /**
     * Primitive unlike its neighbours, so areContentsEqual compares it with == and its getter
     * cannot return null.
     */
    @SerializedName("replies_disabled")
    private boolean repliesDisabled;
    @SerializedName("publish_status")
    private PublishStatus publishStatus;
    /**
     * Compared in areContentsEqual together with publishStatus, so rescheduling or publishing a
     * message changes its row.
     */
    @SerializedName("scheduled_at")
    private Date scheduledAt;
    @SerializedName("permissions")
    private List<String> permissions;

    public Message() {
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public void setMsgType(MsgTypeEnum msgType) {
        this.msgType = msgType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInGroupId() {
        return inGroupId;
    }

    public void setInGroupId(String inGroupId) {
        this.inGroupId = inGroupId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getLastEdit() {
        return lastEdit;
    }

    public void setLastEdit(Date lastEdit) {
        this.lastEdit = lastEdit;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Company getCompany() {
        return company;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public Boolean getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(Boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public Integer getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(Integer replyCount) {
        this.replyCount = replyCount;
    }

    public Integer getInterestCount() {
        return interestCount;
    }

    public void setInterestCount(Integer interestCount) {
        this.interestCount = interestCount;
    }

    public Boolean getIsInterested() {
        return isInterested;
    }

    public void setIsInterested(Boolean isInterested) {
        this.isInterested = isInterested;
    }

    public Boolean getIsFollowing() {
        return isFollowing;
    }

    public void setIsFollowing(Boolean isFollowing) {
        this.isFollowing = isFollowing;
    }

    public Boolean getHasReplied() {
        return hasReplied;
    }

    public void setHasReplied(Boolean hasReplied) {
        this.hasReplied = hasReplied;
    }

    public List<File> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<File> attachments) {
        this.attachments = attachments;
    }

    public List<EmbedItem> getEmbeds() {
        return embeds;
    }

    public void setEmbeds(List<EmbedItem> embeds) {
        this.embeds = embeds;
    }

    public QuickList getTargets() {
        return targets;
    }

    public void setTargets(QuickList targets) {
        this.targets = targets;
    }

    public List<Reply> getLatestReplies() {
        return latestReplies;
    }

    public void setLatestReplies(List<Reply> latestReplies) {
        this.latestReplies = latestReplies;
    }

    public List<Interest> getLatestInterested() {
        return latestInterested;
    }

    public void setLatestInterested(List<Interest> latestInterested) {
        this.latestInterested = latestInterested;
    }

    public Boolean getInMyTimeline() {
        return inMyTimeline;
    }

    public void setInMyTimeline(Boolean inMyTimeline) {
        this.inMyTimeline = inMyTimeline;
    }

    public Boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    /**
     * Returns the primitive, so unlike the other flag getters it never returns null.
     */
    public boolean getRepliesDisabled() {
        return repliesDisabled;
    }

    public void setRepliesDisabled(boolean repliesDisabled) {
        this.repliesDisabled = repliesDisabled;
    }

    public PublishStatus getPublishStatus() {
        return publishStatus;
    }

    public void setPublishStatus(PublishStatus publishStatus) {
        this.publishStatus = publishStatus;
    }

    public Date getScheduledAt() {
        return scheduledAt;
    }

    public void setScheduledAt(Date scheduledAt) {
        this.scheduledAt = scheduledAt;
    }

    public List<String> getPermissions() {
        return permissions;
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    /**
     * Two messages are the same item when they are of the same class and have the same id.
     */
    @Override
    public boolean areIdsEqual(ContentComparable o) {
        // Requires an exact class match, not instanceof: an Issue and a plain Message that both
        // have id "a" are different items. A null o gives false.
        return o != null && o.getClass() == getClass() && Objects.equals(((Message) o).id, id);
    }

    /**
     * Compares what a list row shows: texts, counters, the caller's own flags and the edit time.
     */
    @Override
    public boolean areContentsEqual(ContentComparable o) {
        // Checking identity first keeps the cast below from failing and ensures that a different
        // item is never equal in content.
        if (!areIdsEqual(o)) {
            return false;
        }
        Message m = (Message) o;
        // Only these twelve fields are compared. Channel, company, account, attachments, embeds,
        // targets, latest replies and likes, score, createdAt, privacy, timeline flag and
        // permissions are left out, so a change limited to them leaves the row counted as
        // unchanged.
        return Objects.equals(m.lastEdit, lastEdit) && Objects.equals(m.title, title)
                && Objects.equals(m.content, content) && Objects.equals(m.replyCount, replyCount)
                && Objects.equals(m.interestCount, interestCount) && Objects.equals(m.isInterested, isInterested)
                && Objects.equals(m.isFollowing, isFollowing) && Objects.equals(m.hasReplied, hasReplied)
                && Objects.equals(m.isDeleted, isDeleted) && m.repliesDisabled == repliesDisabled
                && Objects.equals(m.publishStatus, publishStatus) && Objects.equals(m.scheduledAt, scheduledAt);
    }
}
