package com.ixretec.ixretec.api.utils;

/**
 * An item of a list adapter that can tell whether another item is the same one (same id) and
 * whether it shows the same contents; the adapters diff their lists with these two checks.
 */
public interface ContentComparable {

    boolean areIdsEqual(ContentComparable other);

    boolean areContentsEqual(ContentComparable other);
}
