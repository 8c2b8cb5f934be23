package com.ixretec.ixretec.compose

/**
 * The colour kind of a Label: each takes its lighter theme colour as background and its dark one
 * as text colour.
 */
enum class TYPE {
    WARNING,
    NEGATIVE,
    POSITIVE,
    NEUTRAL,
    PRIMARY
}

/**
 * The size of a Label: NORMAL is a 26dp chip with 12sp text, SMALL a tight one with 8sp text.
 */
enum class SIZE {
    NORMAL,
    SMALL
}
