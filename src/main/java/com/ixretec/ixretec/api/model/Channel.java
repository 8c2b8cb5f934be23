package com.ixretec.ixretec.api.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A timeline channel of a community. A system channel (such as the personal timeline
 * "mytimeline") collects messages of other channels and is written to through those. selected
 * marks the channel the timeline currently shows.
 */
@Entity(tableName = "channels")
public class Channel implements Serializable {

    @PrimaryKey
    @NonNull
    @SerializedName("id")
    private String id;
    @SerializedName("community_id")
    private String communityId;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    @SerializedName("is_following")
    private Boolean isFollowing;
    @SerializedName("can_write")
    private Boolean canWrite;
    @Ignore
    @SerializedName("can_unfollow")
    private Boolean canUnfollow;
    @SerializedName("follow_count")
    private Integer followCount;
    @SerializedName("message_types")
    private List<MsgTypeEnum> messageTypes;
    @SerializedName("pinned_message")
    private Message pinnedMessage;
    @SerializedName("upcoming_message")
    private Message upcomingMessage;
    @SerializedName("is_system")
    private Boolean system;
    @SerializedName("selected")
    private boolean selected;
    @Ignore
    @SerializedName("limit_target_id")
    private String limitTargetId;
    @Ignore
    @SerializedName("replies_disabled")
    private Boolean repliesDisabled;

    public Channel() {
    }

    /**
     * True for a channel that gathers the messages of other channels instead of having its own.
     */
    public boolean isSystem() {
        return Boolean.TRUE.equals(system);
    }

    public boolean isSelected() {
        return selected;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Boolean getIsFollowing() {
        return isFollowing;
    }

    public void setIsFollowing(Boolean isFollowing) {
        this.isFollowing = isFollowing;
    }

    public Boolean getCanWrite() {
        return canWrite;
    }

    /**
     * The group the recipients of a message in this channel are limited to, if any.
     */
    public String getLimitTargetId() {
        return limitTargetId;
    }

    public Boolean getRepliesDisabled() {
        return repliesDisabled;
    }

    public void setCanWrite(Boolean canWrite) {
        this.canWrite = canWrite;
    }

    /**
     * Whether a follower may stop following; a channel that does not say so may be unfollowed.
     */
    public boolean getCanUnfollow() {
        return canUnfollow == null || canUnfollow;
    }

    public Integer getFollowCount() {
        return followCount;
    }

    public void setFollowCount(Integer followCount) {
        this.followCount = followCount;
    }

    public List<MsgTypeEnum> getMessageTypes() {
        return messageTypes;
    }

    public void setMessageTypes(List<MsgTypeEnum> messageTypes) {
        this.messageTypes = messageTypes;
    }

    public Message getPinnedMessage() {
        return pinnedMessage;
    }

    public void setPinnedMessage(Message pinnedMessage) {
        this.pinnedMessage = pinnedMessage;
    }

    public Message getUpcomingMessage() {
        return upcomingMessage;
    }

    public void setUpcomingMessage(Message upcomingMessage) {
        this.upcomingMessage = upcomingMessage;
    }

    public Boolean getSystem() {
        return system;
    }

    public void setSystem(Boolean system) {
        this.system = system;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
