package com.ixretec.ixretec.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A folder of the file area. childCount is the number of resources in it; children holds them
 * when the API includes them (they are flattened into the resources table when cached).
 */
public class Directory extends Resource {

    @SerializedName("child_count")
    private Integer childCount;
    @SerializedName("children")
    private List<Resource> children;

    public Directory() {
    }

    public Integer getChildCount() {
        return childCount;
    }

    public void setChildCount(Integer childCount) {
        this.childCount = childCount;
    }

    public List<Resource> getChildren() {
        return children;
    }

    public void setChildren(List<Resource> children) {
        this.children = children;
    }
}
