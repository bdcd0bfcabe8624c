/*
 * Holds one shared string constant, whose value differs from its name.
 */
package com.selviro.ysframework.userful;

public class Constans {


    public static final String SPHELPER_APP_PRIVACY_POLICY = "SPHELPER_APP_PRIVACY_POLICY_TEMP";

}
