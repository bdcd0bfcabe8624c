/*
 * Stand-in for the Hyphenate chat SDK's error codes that the app tells apart (see EMClient).
 */
package com.hyphenate;

public class EMError {
    public static final int SERVER_NOT_REACHABLE = 1;
    public static final int USER_NOT_FOUND = 2;
    public static final int USER_REMOVED = 3;
    public static final int USER_LOGIN_ANOTHER_DEVICE = 4;
    public static final int SERVER_SERVICE_RESTRICTED = 5;
    public static final int USER_KICKED_BY_CHANGE_PASSWORD = 6;
    public static final int USER_KICKED_BY_OTHER_DEVICE = 7;
}
