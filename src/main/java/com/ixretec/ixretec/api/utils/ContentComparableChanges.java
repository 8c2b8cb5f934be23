package com.ixretec.ixretec.api.utils;

/**
 * A {@link ContentComparable} that can also describe what changed, so an adapter can rebind only that
 * part of the item.
 */
public interface ContentComparableChanges extends ContentComparable {

    /**
     * The change from this item to other as a bind payload, or null for a full rebind.
     */
    Object getChangePayload(ContentComparable other);
}
