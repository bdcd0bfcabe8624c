/*
 * Creates or updates a user's training template on the mmk server. The constructor takes the
 * template data, and the owner's phone and the device model are read from the saved login and the
 * default MMKV when the object is built. setDeviceParam can add the device parameter JSON before
 * the request is sent.
 */
package com.selviro.ysframework.http.api;

import com.hjq.http.config.IRequestApi;
import com.selviro.ysframework.other.LoginUtils;
import com.tencent.mmkv.MMKV;

/**
 * 保存用户的训练模板（项目）：projectcode 为 0 时新建
 */
public final class SaveDrillProjectApi implements IRequestApi {

    private final String defineid = "3013";
    private final Long projectcode;                       // 项目code，新建时不传
    private final String projectdesc;                     // 名称
    private final String projecttypeid;                   // 训练类型
    /**
     * Field initializers run before the constructor body, so a saved login must exist when the
     * object is created.
     */
    private final String projectaccode = LoginUtils.readUserInfo().getPersonphone(); // 所属用户
    private final String projectstate;                    // 是否启用
    private final String projectkind;                     // 项目类别
    private final String projectparam;                    // 各段参数（JSON 数组）
    private String projectparamparam;                     // 设备参数（JSON：tens 为各段参数）
    private final String devicemodel = MMKV.defaultMMKV().decodeString("deviceType"); // 设备类型

    @Override
    public String getApi() {
        return "mmk/tbaprojectapi/BASaveProject";
    }

    public SaveDrillProjectApi(long projectcode, String projectdesc, String projecttypeid, boolean isEnable,
                               String projectkind, String projectparam) {
        // The field is a Long rather than a long so that 0 can be stored as null.
        this.projectcode = projectcode == 0 ? null : projectcode;
        this.projectdesc = projectdesc;
        this.projecttypeid = projecttypeid;
        this.projectstate = isEnable ? "1" : "0";
        this.projectkind = projectkind;
        this.projectparam = projectparam;
    }

    /**
     * Returns this so the call can be chained, as in new
     * SaveDrillProjectApi(...).setDeviceParam(json).
     */
    public SaveDrillProjectApi setDeviceParam(String projectparamparam) {
        this.projectparamparam = projectparamparam;
        return this;
    }
}
