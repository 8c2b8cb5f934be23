/*
 * Holds a timeline message in one shape that both Gson and Room fill. Gson sets the private fields
 * straight from the JSON keys given by SerializedName. Room reads and writes them through the
 * public no-argument constructor and the getter and setter pairs. No method here checks or derives
 * anything. Each getter returns its field as last set, including null for any field the JSON or
 * the row left out, and the list getters hand out the stored list itself.
 */
package com.ixretec.ixretec.api.model;

import androidx.annotation.NonNull;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.time.OffsetDateTime;
import java.util.Date;
import java.util.List;

/**
 * Every kind of timeline message (plain, event, issue, question, poll, survey) in one flat row of
 * the messages table. msgType tells which of the fields apply; the others stay null. The
 * transformer turns it into the matching Message subclass and back.
 */
@Entity(tableName = "messages")
public class CompleteMessage {

    /**
     * Nothing here keeps msgType and the filled fields consistent: a setter call on a field that
     * belongs to another kind of message is stored just as given.
     */
    @SerializedName("msg_type")
    private MsgTypeEnum msgType;
    /**
     * Room needs a non-null primary key, so id must be set before the row is stored; two messages
     * with the same id are the same row.
     */
    @PrimaryKey
    @NonNull
    @SerializedName("id")
    private String id;
    @SerializedName("in_group_id")
    private String inGroupId;
    /**
     * channelId and channel are set independently, so setting one does not update the other.
     */
    @SerializedName("channel_id")
    private String channelId;
    /**
     * Room has no built-in column type for Channel, Company, Account, Date, OffsetDateTime or the
     * lists and objects below, so it can store these fields only through type converters.
     */
    @SerializedName("channel")
    private Channel channel;
    @SerializedName("in_my_timeline")
    private Boolean inMyTimeline;
    @SerializedName("score")
    private Integer score;
    /**
     * createdAt and lastEdit are instants held as java.util.Date. The event fields further down
     * carry their dates and times both as plain strings and as OffsetDateTime values.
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
    @SerializedName("is_private")
    private Boolean isPrivate;
    /**
     * The counts are Integer rather than int, so a count the JSON left out stays null instead of
     * reading as zero.
     */
    @SerializedName("reply_count")
    private Integer replyCount;
    @SerializedName("interest_count")
    private Integer interestCount;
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
    @SerializedName("present_count")
    private Integer presentCount;
    @SerializedName("presence_id")
    private String presenceId;
    /**
     * date, startDate, endDate, startTime and endTime are kept as the strings the API sent;
     * nothing here parses them or checks that a start comes before its end.
     */
    @SerializedName("date")
    private String date;
    @SerializedName("end_date")
    private String endDate;
    @SerializedName("start_date")
    private String startDate;
    @SerializedName("end_time")
    private String endTime;
    @SerializedName("start_time")
    private String startTime;
    @SerializedName("is_present")
    private Boolean isPresent;
    @SerializedName("calendar_only")
    private Boolean calendarOnly;
    @SerializedName("place")
    private String place;
    @SerializedName("can_register")
    private Boolean canRegister;
    @SerializedName("tags")
    private List<String> tags;
    @SerializedName("poll")
    private Poll poll;
    @SerializedName("type")
    private IssueType type;
    @SerializedName("location_string")
    private String locationString;
    @SerializedName("location")
    private Point location;
    @SerializedName("issue_time")
    private Date issueTime;
    @SerializedName("status")
    private Status.StatusEnum status;
    /**
     * latestReplies, latestInterested and latestRegistered hold what the API sent with the
     * message, and nothing here keeps their sizes in step with the counts above.
     */
    @SerializedName("latest_replies")
    private List<Reply> latestReplies;
    @SerializedName("latest_interested")
    private List<Interest> latestInterested;
    @SerializedName("latest_registered")
    private List<Presence> latestRegistered;
    /**
     * This is a primitive, unlike the Boolean flags. Because Gson builds the object through the
     * no-argument constructor, a missing replies_disabled leaves it false, and Room makes its
     * column non-null.
     */
    @SerializedName("replies_disabled")
    private boolean repliesDisabled;
    @SerializedName("video_url")
    private String videoUrl;
    @SerializedName("publish_status")
    private PublishStatus publishStatus;
    @SerializedName("scheduled_at")
    private Date scheduledAt;
    @SerializedName("permissions")
    private List<String> permissions;
    @SerializedName("is_deleted")
    private Boolean isDeleted;
    @SerializedName("max_attendees")
    private Integer maxAttendees;
    /**
     * OffsetDateTime keeps the offset the API gave, so two values for the same instant with
     * different offsets are not equal under equals.
     */
    @SerializedName("start_date_time")
    private OffsetDateTime startDateTime;
    @SerializedName("end_date_time")
    private OffsetDateTime endDateTime;
    @SerializedName("close_date")
    private OffsetDateTime closeDate;
    @SerializedName("is_full_day_event")
    private Boolean isFullDayEvent;
    /**
     * The prefix gives every Survey column a survey_ name, so a Survey field named title would be
     * stored as survey_title and cannot clash with the message's own title column.
     */
    @Embedded(prefix = "survey_")
    @SerializedName("survey")
    private Survey survey;

    /**
     * Room calls this constructor and then fills the row through the setters; Gson calls it and
     * then sets the fields directly, so unset fields keep their default values.
     */
    public CompleteMessage() {
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    /**
     * Changing msgType leaves every other field as it was.
     */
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

    /**
     * Null when the JSON or row had no value, so compare it with Boolean.TRUE rather than unboxing
     * it.
     */
    public Boolean getInMyTimeline() {
        return inMyTimeline;
    }

    public void setInMyTimeline(Boolean inMyTimeline) {
        this.inMyTimeline = inMyTimeline;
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

    /**
     * Null when the data had no attachments. Otherwise this is the stored list, so adding to it
     * changes this message.
     */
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

    public Integer getPresentCount() {
        return presentCount;
    }

    public void setPresentCount(Integer presentCount) {
        this.presentCount = presentCount;
    }

    public String getPresenceId() {
        return presenceId;
    }

    public void setPresenceId(String presenceId) {
        this.presenceId = presenceId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public Boolean getIsPresent() {
        return isPresent;
    }

    public void setIsPresent(Boolean isPresent) {
        this.isPresent = isPresent;
    }

    public Boolean getCalendarOnly() {
        return calendarOnly;
    }

    public void setCalendarOnly(Boolean calendarOnly) {
        this.calendarOnly = calendarOnly;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public Boolean getCanRegister() {
        return canRegister;
    }

    public void setCanRegister(Boolean canRegister) {
        this.canRegister = canRegister;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public Poll getPoll() {
        return poll;
    }

    public void setPoll(Poll poll) {
        this.poll = poll;
    }

    public IssueType getType() {
        return type;
    }

    public void setType(IssueType type) {
        this.type = type;
    }

    public String getLocationString() {
        return locationString;
    }

    public void setLocationString(String locationString) {
        this.locationString = locationString;
    }

    public Point getLocation() {
        return location;
    }

    public void setLocation(Point location) {
        this.location = location;
    }

    public Date getIssueTime() {
        return issueTime;
    }

    public void setIssueTime(Date issueTime) {
        this.issueTime = issueTime;
    }

    public Status.StatusEnum getStatus() {
        return status;
    }

    public void setStatus(Status.StatusEnum status) {
        this.status = status;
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

    public List<Presence> getLatestRegistered() {
        return latestRegistered;
    }

    public void setLatestRegistered(List<Presence> latestRegistered) {
        this.latestRegistered = latestRegistered;
    }

    /**
     * Never null: false when replies_disabled was absent.
     */
    public boolean getRepliesDisabled() {
        return repliesDisabled;
    }

    public void setRepliesDisabled(boolean repliesDisabled) {
        this.repliesDisabled = repliesDisabled;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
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
     * Null when is_deleted was absent, which is distinct from false.
     */
    public Boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    /**
     * Null when the API gave no max_attendees; unboxing it without a check throws
     * NullPointerException.
     */
    public Integer getMaxAttendees() {
        return maxAttendees;
    }

    public void setMaxAttendees(Integer maxAttendees) {
        this.maxAttendees = maxAttendees;
    }

    public OffsetDateTime getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(OffsetDateTime startDateTime) {
        this.startDateTime = startDateTime;
    }

    public OffsetDateTime getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(OffsetDateTime endDateTime) {
        this.endDateTime = endDateTime;
    }

    public OffsetDateTime getCloseDate() {
        return closeDate;
    }

    public void setCloseDate(OffsetDateTime closeDate) {
        this.closeDate = closeDate;
    }

    public Boolean getIsFullDayEvent() {
        return isFullDayEvent;
    }

    public void setIsFullDayEvent(Boolean isFullDayEvent) {
        this.isFullDayEvent = isFullDayEvent;
    }

    /**
     * Null for a row read back with every survey_ column null.
     */
    public Survey getSurvey() {
        return survey;
    }

    /**
     * Setting null makes Room store null in every survey_ column.
     */
    public void setSurvey(Survey survey) {
        this.survey = survey;
    }
}
