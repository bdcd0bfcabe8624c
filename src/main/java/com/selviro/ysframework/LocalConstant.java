/*
 * Collects the string names shared across the app: broadcast action names that start with the
 * BleService class path, extra keys for their payloads, SharedPreferences file and key names, two
 * int codes and a debug flag. None of it holds logic. A sender and a receiver, or a writer and a
 * reader, must use the same constant, because actions and stored entries match only on exact
 * string equality.
 */
package com.selviro.ysframework;

/**
 * 本地存储常量信息
 */
public class LocalConstant {
    /**
     * Matching is exact and case-sensitive. This action, the _XBKF variant and the FB variant
     * below are three separate names even though they share a stem.
     */
    public static final String ACTION_NOTIFY_STRENGTH="com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STRENGTH";

    /**
     * Unlike its neighbours, the part after the class path is lower case. A filter built from an
     * upper-case spelling would not match it.
     */
    public static final String ACTION_NOTIFY_STRENGTH_XBKF="com.selviro.ysframework.ble.BleService.action_notify_strength_xbkf";

    public static final String ACTION_NOTIFY_STRENGTHFB="com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STRENGTHFB";
    /**
     * Holds the same string as ACTION_NOTIFY_DATA. A receiver that filters on either action also
     * gets intents sent under the other, so the payload keys must tell them apart.
     */
    public static final String ACTION_NOTIFY_PDJPG="com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_DATA";
    public static final String ACTION_NOTIFY_DATA="com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_DATA";

    public static final String ACTION_NOTIFY_VERSION="com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_VERSION";
    public static final String ACTION_NOTIFY_SHUTDOWN="com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_SHUTDOWN";
    public static final String ACTION_NOTIFY_STARTORSTOP="com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STARTORSTOP";
    public static final String ACTION_NOTIFY_ALARM="com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_ALARM";
    public static final String ACTION_NOTIFY_LOW="com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_LOW";

    public static final String ACTION_NOTIFY_VOLUME="com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_VOLUME";
    public static final String ACTION_NOTIFY_TYPE="com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_TYPE";

    public static final String ACTION_STATE_DIANLIANG="com.selviro.ysframework.ble.BleService.ACTION_STATE_DIANLIANG";
    /**
     * The connection-state actions share the BleService prefix with the notify actions, so one
     * intent filter can list both kinds together.
     */
    public static final String ACTION_STATE_CONNECTED="com.selviro.ysframework.ble.BleService.ACTION_STATE_CONNECTED";
    public static final String ACTION_STATE_DISCONNECTED="com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED";
    public static final String ACTION_STATE_ABNORMALITY_CONNECT="com.selviro.ysframework.ble.BleService.ACTION_STATE_ABNORMALITY_CONNECT";
    public static final String ACTION_STATE_SERVICE_DISCOVERED="com.selviro.ysframework.ble.BleService.ACTION_STATE_SERVICE_DISCOVERED";

    /**
     * Unlike the other actions, this one has no .ble.BleService segment, so it cannot be matched
     * by prefix with them.
     */
    public static final String ACTION_LEASE_NUMBER="com.selviro.ysframework.ACTION_LEASE_NUMBER";
    /**
     * The NOTIFY_KEY_ values reuse the action path prefix but are distinct strings from every
     * action name. They can serve as extra keys without clashing with an action.
     */
    public static final String NOTIFY_KEY_STARTORSTOP="com.selviro.ysframework.ble.BleService.NOTIFY_KEY_STARTORSTOP";
    public static final String NOTIFY_KEY_TRAINNING="com.selviro.ysframework.ble.BleService.NOTIFY_KEY_TRAINNING";
    public static final String NOTIFY_KEY_TRAINNING_NAME="com.selviro.ysframework.ble.BleService.NOTIFY_KEY_TRAINNING_NAME";
    public static final String NOTIFY_KEY_ALLRECORD="com.selviro.ysframework.ble.BleService.NOTIFY_KEY_ALLRECORD";  //获取全部训练数据
    public static final String NOTIFY_KEY_ALLRECORD_NAME="com.selviro.ysframework.ble.BleService.NOTIFY_KEY_ALLRECORD_NAME";  //获取全部训练数据
    public static final String NOTIFY_KEY_NAME="com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME";     //[指脉冲]
    public static final String NOTIFY_KEY_LOW="com.selviro.ysframework.ble.BleService.NOTIFY_KEY_LOW";   //[电池电压低]
    public static final String NOTIFY_KEY_NAME1="com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME1";    //[指脉搏]
    public static final String NOTIFY_KEY_NAME2="com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME2";    //[血氧]
    public static final String NOTIFY_KEY_NAME3="com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME3";    //[场强值]

    public static final String NOTIFY_KEY_VERSION="com.selviro.ysframework.ble.BleService.NOTIFY_KEY_VERSION";//获取版本号
    public static final String NOTIFY_KEY_TYPE="com.selviro.ysframework.ble.BleService.NOTIFY_KEY_TYPE";  //获取产品类型
    public static final String NOTIFY_KEY_PDJPG="com.selviro.ysframework.ble.BleService.NOTIFY_KEY_PDJPG"; //获取脉搏

    public static final String SHAREDPREFERENCES_VERSION = "SHAREDPREFERENCES_VERSION";  //是否更新显示版本号
    public static final String SHAREDPREFERENCES_ISPUSH = "SHAREDPREFERENCES_ISPUSH";
    public static final String SHAREDPREFERENCES_ISLOCK = "ISLOCK";
    public static final String GESTURE_MOBIL = "GestureMobil";
    public static final String GESTURE_PASSWORD = "GesturePassword";
    /**
     * This is the base of several other selviro_mmk_share names. Each of those is a full, separate
     * string, not a suffix added at runtime.
     */
    public static final String SHAREDPREFERENCES_FILENAME = "selviro_mmk_share";
    public static final String SHAREDPREFERENCES_DATE="selviro_mmk_share_date";
    public static final String SHAREDPREFERENCES_CHCR_DATE="selviro_mmk_share_chcr_date";
    public static final String SHAREDPREFERENCES_KFQ_IMGSURLS_DATE="selviro_mmk_share_kfq_imgurls_date";
    public static final String SHAREDPREFERENCES_WEEKDAY_DATE="selviro_mmk_share_weekday_date";
    /**
     * Same string as SHAREDPREFERENCES_WEEKDAY_DATE. If both are used against one preferences
     * file, they read and write a single entry.
     */
    public static final String SHAREDPREFERENCES_WEEK2DAY_DATE="selviro_mmk_share_weekday_date";
    /**
     * Unlike the other date names, this one joins its parts with a dot.
     */
    public static final String SHAREDPREFERENCES_TRAIN_DATE="selviro_mmk_share.sharedpreferences_traindate";
    /**
     * BLUMAP and BLE_DEVICE ("device") are short keys without the selviro_mmk prefix, so they can
     * collide with any other key of the same text.
     */
    public static final String SHAREDPREFERENCES_BLUMAP="BLUMAP";
    public static final String SHAREDPREFERENCES_BEARGAME_RECORD="selviro_mmk_bear_game_record";
    public static final String SHAREDPREFERENCES_BEARGAME_SETTING="selviro_mmk_bear_game_Ssetting";
    public static final String SHAREDPREFERENCES_GAME_RECORD="selviro_mmk_shark_game_record";
    public static final String SHAREDPREFERENCES_GAME_SETTING="selviro_mmk_shark_game_Ssetting";
    public static final String BLE_DEVICE="device";

    public static final String SHAREDPREFERENCES_PDJPG_DATA="sharedpreferences_pdjpg_data";   //静息脉搏数据
    /**
     * Not final, unlike most fields here. Any code can reassign it at runtime, and later reads see
     * the new key rather than the initial text.
     */
    public static String LEASE_NUMBER="LEASE_NUMBER";    //租赁编号
    /**
     * Also non-final, so the key used for the volume value depends on whether anything has
     * reassigned it before the read.
     */
    public static String VOLUME_VALUE="VOLUME_VALUE";    //音量大小值


    /**
     * 1001 and 1002 are plain int codes. Any code comparing against them relies on the two values
     * staying distinct.
     */
    public static final int BLUETOOTH_DISCONNECT_CLOSE_MACHIE= 1001;
    public static final int BLUETOOTH_DISCONNECT_CLOSE_MACHIE2= 1002;

    /**
     * As a static final boolean constant, it is inlined into every class that reads it at compile
     * time. Changing it takes effect only in classes that are recompiled.
     */
    public static final boolean isDebug = false;

}
