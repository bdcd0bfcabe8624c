/*
 * Stand-in for the Hyphenate chat SDK's EMMessage (see EMClient): sender, time, body and the
 * extra attributes a message carries.
 */
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {

    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD
    }

    private String from;
    private long msgTime;
    private Type type;
    private Object body;
    private final Map<String, String> attributes = new HashMap<>();

    public String getFrom() {
        return from;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Type getType() {
        return type;
    }

    public Object getBody() {
        return body;
    }

    public String getStringAttribute(String name, String defaultValue) {
        String value = attributes.get(name);
        return value == null ? defaultValue : value;
    }
}
