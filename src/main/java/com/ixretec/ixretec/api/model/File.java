package com.ixretec.ixretec.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * A file stored by the API: an attachment, logo, cover or profile image. Images come with resized
 * variants and videos with a poster image; each may be missing, so the *OrOriginal getters fall
 * back to the original. Serializable so it can be passed in intents and bundles. As an item of the
 * file area it is a [Resource] (id and name are its own).
 */
public class File extends Resource implements Serializable {
    @SerializedName("mime_type")
    private String mimeType;
    @SerializedName("url")
    private String url;
    @SerializedName("resized_url_small")
    private String resizedUrlSmall;
    @SerializedName("resized_url_large")
    private String resizedUrlLarge;
    @SerializedName("poster_url")
    private String posterUrl;
    @SerializedName("poster_url_large")
    private String posterUrlLarge;

    public File() {
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getUrl() {
        return url;
    }

    public String getResizedUrlSmall() {
        return resizedUrlSmall;
    }

    public String getResizedUrlLarge() {
        return resizedUrlLarge;
    }

    /**
     * The large resized image, or the original when there is none.
     */
    public String getResizedUrlLargeOrOriginal() {
        return resizedUrlLarge != null ? resizedUrlLarge : url;
    }

    /**
     * The large poster of a video, or its original poster; null when the video has no poster.
     */
    public String getPosterUrlLargeOrOriginal() {
        return posterUrlLarge != null ? posterUrlLarge : posterUrl;
    }

    public boolean isImage() {
        return hasMimeTypePrefix("image/");
    }

    public boolean isVideo() {
        return hasMimeTypePrefix("video/");
    }

    public boolean isAudio() {
        return hasMimeTypePrefix("audio/");
    }

    private boolean hasMimeTypePrefix(String prefix) {
        return mimeType != null && mimeType.startsWith(prefix);
    }

    /**
     * The same file shown the same way: equal id, name, type and addresses. A null o never
     * matches.
     */
    public boolean areContentsEqual(File o) {
        return o != null && Objects.equals(o.getId(), getId()) && Objects.equals(o.getName(), getName())
                && Objects.equals(o.mimeType, mimeType) && Objects.equals(o.url, url)
                && Objects.equals(o.resizedUrlLarge, resizedUrlLarge);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof File && areContentsEqual((File) o) && Objects.equals(((File) o).resizedUrlSmall, resizedUrlSmall)
                && Objects.equals(((File) o).posterUrl, posterUrl) && Objects.equals(((File) o).posterUrlLarge, posterUrlLarge);
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId(), getName(), mimeType, url, resizedUrlSmall, resizedUrlLarge, posterUrl, posterUrlLarge);
    }
}
