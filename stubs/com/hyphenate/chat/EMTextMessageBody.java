/*
 * Stand-in for the Hyphenate chat SDK's text message body (see EMClient).
 */
package com.hyphenate.chat;

public class EMTextMessageBody {

    private String message;

    public String getMessage() {
        return message;
    }
}
