/*
 * Gathers the key strings for stored app settings: a device name, first-launch and guide-shown
 * flags, a privacy policy hash, a selection mode, and saved device, member and shop data. Each
 * value equals its field name except SPHELPER_APP_PRIVACY_POLICY, whose value ends in _TEMP.
 */
package com.selviro.ysframework;

/**
 * @类名：SPHelperConstants
 */
public class SPHelperConstants {

    /**
     * The keys carry no prefix, so they must stay unique within the store that holds them. The
     * isFistStart spelling is part of the stored key, so changing its value would orphan flags
     * saved under the old text.
     */
    public static final String deviceName = "deviceName";
    /**
     * 是否为第一次打开当前软件
     */
    public static final String isFistStart = "isFistStart";

    /**
     * 存储app隐私政策的一个临时版本hash值
     */
    public static final String SPHELPER_APP_PRIVACY_POLICY = "SPHELPER_APP_PRIVACY_POLICY_TEMP";

    /**
     * 首页蓝牙界面的操作指引引导
     */
    public static final String isShowHomeBleGuide = "isShowHomeBleGuide";

    /**
     * fbkf首页指引
     */

    public static final String isShowDrillStartGuide_FBKF = "isShowDrillStartGuide_FBKF";//启动训练引导
    /**
     * The _FBKF, _PDJKF and _XBKF groups each hold the same start, strength and time keys. The
     * suffix is the only thing that keeps the groups distinct.
     */
    public static final String isShowDrillStrengthGuide_FBKF = "isShowDrillStrengthGuide_FBKF";//强度调节引导
    public static final String isShowDrillTimeGuide_FBKF = "isShowDrillTimeGuide_FBKF";//时间结束引导

    /**
     * pdjkf首页指引
     */
    public static final String isShowDrillStartGuide_PDJKF = "isShowDrillStartGuide_PDJKF";//启动训练引导
    public static final String isShowDrillStrengthGuide_PDJKF = "isShowDrillStrengthGuide_PDJKF";//强度调节引导
    public static final String isShowDrillTimeGuide_PDJKF = "isShowDrillTimeGuide_PDJKF";//时间结束引导


    /**
     * xbkf首页指引
     */
    public static final String isShowDrillStartGuide_XBKF = "isShowDrillStartGuide_XBKF";//启动训练引导
    public static final String isShowDrillStrengthGuide_XBKF = "isShowDrillStrengthGuide_XBKF";//强度调节引导
    public static final String isShowDrillTimeGuide_XBKF = "isShowDrillTimeGuide_XBKF";//时间结束引导


    /**
     * 首页主界面的操作指引引导
     */
    public static final String isShowMainRecordGuide = "isShowMainRecordGuide";
    /**
     * These main-screen flags are separate keys, so each guide's shown state is stored and cleared
     * on its own.
     */
    public static final String isShowMainMeGuide = "isShowMainMeGuide";
    public static final String isShowMainIntroduceGuide = "isShowMainIntroduceGuide";


    /**
     * 复健控反复切换viewpager时的 显示引导
     */
    public static final String isShowFbkfViewPagerGuide = "isShowFbkfViewPagerGuide";

    /**
     * 舞蹈训练反复切换viewpager时的 显示引导
     */
    public static final String isShowPdjkfViewPagerGuide = "isShowPdjkfViewPagerGuide";

    /**
     * 下拉训练反复切换viewpager时的 显示引导
     */
    public static final String isShowXbkfViewPagerGuide = "isShowXbkfViewPagerGuide";

    /**
     * 脉冲训练反复切换viewpager时的 显示引导
     */
    public static final String isShowPdjxlViewPagerGuide = "isShowPdjxlViewPagerGuide";


    /**
     * 返回蓝牙界面的选择模式
     */
    public static final String selectMode = "selectMode";

    /**
     * 任何一次返回BleBaseActivity界面的，将当前的设备信息保存这个变量里（前提是已连接的条件下）
     */
    public static final String deviceInfo = "deviceInfo";

    /**
     * 保存当前登录的会员信息（每次登录保存）
     */
    public static final String memberInfo = "memberInfo";

    /**
     * 商家单店账号昵称
     */
    public static final String singleMechanismNickname = "singleMechanismNickname";

    /**
     * 店铺信息（单店）
     */
    public static final String MechanismInfo = "MechanismInfo";

}
