/*
 * Loads the command parameters for a project, either for one project code within a type or for a
 * whole project type. Each constructor sets its own exchange code and parses the type ID from a
 * string, so a non-numeric ID fails at construction. The device model comes from the MMKV store.
 */
package com.selviro.ysframework.http.api;

import com.hjq.http.config.IRequestApi;
import com.i56s.haier.utils.MMKVTools;
import com.tencent.mmkv.MMKV;

/**
 * 加载项目对应项目命令参数
 */
public final class LoadProjectCommandParamApi implements IRequestApi {

    private String defineid;                           // 交互码
    private String projectaccode;                       // 项目code
    private long projecttypeid;                           // 项目类型ID
    private final String devicemodel = MMKV.defaultMMKV().decodeString("deviceType"); // 设备类型
    /**
     * Final and assigned in each constructor rather than at declaration.
     */
    private final String softname;                           // 软件名称

    @Override
    public String getApi() {
        return "mmk/tbaprojectapi/BALoadProjectParam";
    }

    public LoadProjectCommandParamApi(String projectaccode, String projecttypeidstr
    ) {
        // Evaluates to "degas_android" for either value of the flag.
        softname =  MMKVTools.INSTANCE.isHaier()?"degas_android":"degas_android";
        // The two-argument form sends "3023"; the one-argument form sends "3022" and leaves
        // projectaccode null.
        defineid = "3023";
        this.projectaccode = projectaccode;
        // Long.valueOf throws NumberFormatException for null, empty or non-numeric text; "12"
        // becomes 12L.
        this.projecttypeid = Long.valueOf(projecttypeidstr);
    }

    public LoadProjectCommandParamApi(String projecttypeidstr) {
        softname =  MMKVTools.INSTANCE.isHaier()?"degas_android":"degas_android";
        defineid = "3022";
        this.projecttypeid =Long.valueOf( projecttypeidstr);
    }

    /**
     * An empty subclass, so the reply is read with the fields of LoadProjectParamApi.Bean.
     */
    public static class Bean extends LoadProjectParamApi.Bean {}
}
