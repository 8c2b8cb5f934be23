package com.ixretec.ixretec.api.utils;

import com.google.gson.Gson;
import com.ixretec.ixretec.api.model.CompleteMessage;
import com.ixretec.ixretec.api.model.Message;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Turns a message of any kind into the flat row it is cached as, and back. Both classes name
 * their fields after the same JSON keys, so the conversion goes through the JSON tree; reading
 * back picks the Message subclass from msg_type (MessageAdapter). A null message gives null.
 */
public class CompleteMessageTransformer {
    private final Gson gson;

    @Inject
    public CompleteMessageTransformer(Gson gson) {
        this.gson = gson;
    }

    public CompleteMessage toCompleteMessage(Message message) {
        return message == null ? null : gson.fromJson(gson.toJsonTree(message), CompleteMessage.class);
    }

    public List<CompleteMessage> toCompleteMessage(List<? extends Message> messages) {
        List<CompleteMessage> result = new ArrayList<>(messages.size());
        for (Message message : messages) {
            result.add(toCompleteMessage(message));
        }
        return result;
    }

    public Message fromCompleteMessage(CompleteMessage completeMessage) {
        return completeMessage == null ? null : gson.fromJson(gson.toJsonTree(completeMessage), Message.class);
    }

    public List<Message> fromCompleteMessage(List<CompleteMessage> completeMessages) {
        List<Message> result = new ArrayList<>(completeMessages.size());
        for (CompleteMessage completeMessage : completeMessages) {
            result.add(fromCompleteMessage(completeMessage));
        }
        return result;
    }
}
