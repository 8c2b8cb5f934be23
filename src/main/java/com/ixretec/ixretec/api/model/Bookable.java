/*
 * Describes one bookable item that serves both as a Gson-filled API object and as a Room row in
 * the bookables table, keyed by id. category is flattened into this row's own columns, and scheme
 * into columns prefixed with scheme_. List code compares bookables through ContentComparable:
 * areIdsEqual finds the same item by id, then areContentsEqual decides whether its card has
 * changed. equals is not overridden, so plain equality between two instances is identity.
 */
package com.ixretec.ixretec.api.model;

import androidx.annotation.NonNull;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.ixretec.ixretec.api.utils.ContentComparable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Something that can be booked through a booking service (a room, a desk, a car), with its
 * category, pricing, the next free slots and the questions asked when booking it. scheme limits
 * how many consecutive slots one booking may take.
 */
@Entity(tableName = "bookables")
public class Bookable implements ContentComparable, Serializable {

    @PrimaryKey
    @NonNull
    @SerializedName("id")
    private String id;
    @SerializedName("service_id")
    private String serviceId;
    /**
     * Boxed, so an absent position stays null rather than becoming 0.
     */
    @SerializedName("position")
    private Integer position;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    /**
     * Embedded without a prefix. The category's name becomes this row's category column, and its
     * icon gets a column of its own.
     */
    @Embedded
    @SerializedName("category")
    private BookableCategory category;
    @SerializedName("location")
    private String location;
    @SerializedName("capacity")
    private String capacity;
    @SerializedName("cover_image")
    private File coverImage;
    @SerializedName("media")
    private List<File> media;
    @SerializedName("attachments")
    private List<File> attachments;
    @SerializedName("pricing")
    private BookablePricing pricing;
    @SerializedName("upcoming_slots")
    private List<BookableSlot> upcomingSlots;
    /**
     * Booking.shouldShowApprovalState reads this flag to decide whether a booking of this item
     * shows its approval state.
     */
    @SerializedName("is_approval_required")
    private boolean isApprovalRequired;
    @SerializedName("policy")
    private String policy;
    @SerializedName("note")
    private String note;
    @SerializedName("questions")
    private List<SurveyQuestion> questions;
    /**
     * The prefix keeps the scheme's fields apart from this row's own columns, giving
     * scheme_minSlots and scheme_maxSlots.
     */
    @Embedded(prefix = "scheme_")
    @SerializedName("scheme")
    private Scheme scheme;

    /**
     * How many slots one booking takes: at least minSlots, at most maxSlots when that is set.
     */
    public static class Scheme implements Serializable {
        /**
         * Primitive, so when min_slots is absent it reads as 0.
         */
        @SerializedName("min_slots")
        private int minSlots;
        /**
         * Boxed: null means no upper limit. For example, minSlots 2 with maxSlots null lets one
         * booking take 2 or more consecutive slots.
         */
        @SerializedName("max_slots")
        private Integer maxSlots;

        public Scheme() {
        }

        public int getMinSlots() {
            return minSlots;
        }

        public void setMinSlots(int minSlots) {
            this.minSlots = minSlots;
        }

        public Integer getMaxSlots() {
            return maxSlots;
        }

        public void setMaxSlots(Integer maxSlots) {
            this.maxSlots = maxSlots;
        }
    }

    /**
     * Needed by Gson and Room, which fill the fields after construction.
     */
    public Bookable() {
    }

    /**
     * Identifies the same item across list updates: it must be a Bookable with the same id,
     * whatever its content.
     */
    @Override
    public boolean areIdsEqual(ContentComparable o) {
        return o instanceof Bookable && Objects.equals(((Bookable) o).id, id);
    }

    /**
     * Compares what a bookable card shows: name, category, location, capacity, cover, pricing and
     * the upcoming slots.
     */
    @Override
    public boolean areContentsEqual(ContentComparable o) {
        // Contents are compared only once the ids match, which also guarantees the cast below
        // succeeds.
        if (!areIdsEqual(o)) {
            return false;
        }
        Bookable b = (Bookable) o;
        // description, media, attachments, policy, note, questions, scheme, serviceId, position
        // and the approval flag are left out, so a change in only those fields does not count as a
        // content change.
        return Objects.equals(b.name, name) && Objects.equals(b.category, category)
                && Objects.equals(b.location, location) && Objects.equals(b.capacity, capacity)
                && Objects.equals(b.coverImage, coverImage) && Objects.equals(b.pricing, pricing)
                && Objects.equals(b.upcomingSlots, upcomingSlots);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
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

    public BookableCategory getCategory() {
        return category;
    }

    public void setCategory(BookableCategory category) {
        this.category = category;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public File getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(File coverImage) {
        this.coverImage = coverImage;
    }

    public List<File> getMedia() {
        return media;
    }

    public void setMedia(List<File> media) {
        this.media = media;
    }

    public List<File> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<File> attachments) {
        this.attachments = attachments;
    }

    public BookablePricing getPricing() {
        return pricing;
    }

    public void setPricing(BookablePricing pricing) {
        this.pricing = pricing;
    }

    /**
     * areContentsEqual compares this list element by element in order, so the same slots in a
     * different order count as a change.
     */
    public List<BookableSlot> getUpcomingSlots() {
        return upcomingSlots;
    }

    public void setUpcomingSlots(List<BookableSlot> upcomingSlots) {
        this.upcomingSlots = upcomingSlots;
    }

    public boolean isApprovalRequired() {
        return isApprovalRequired;
    }

    public void setApprovalRequired(boolean isApprovalRequired) {
        this.isApprovalRequired = isApprovalRequired;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public List<SurveyQuestion> getQuestions() {
        return questions;
    }

    public void setQuestions(List<SurveyQuestion> questions) {
        this.questions = questions;
    }

    public Scheme getScheme() {
        return scheme;
    }

    public void setScheme(Scheme scheme) {
        this.scheme = scheme;
    }
}
