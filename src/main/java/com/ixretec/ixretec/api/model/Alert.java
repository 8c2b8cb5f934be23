package com.ixretec.ixretec.api.model;

/**
 * An alert in the timeline: a message shown with the alert bar and icon. It carries no fields
 * beyond those of {@link Message}.
 */
public class Alert extends Message {

    public Alert() {
    }
}
