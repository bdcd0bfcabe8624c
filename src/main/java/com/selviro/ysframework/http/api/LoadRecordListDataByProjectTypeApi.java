/*
 * Requests the current user's records for one project kind and type id, optionally from a begin
 * date. The user index comes from LoginUtils when the object is built. The Bean adds an 80 percent
 * completion test to the shared record Bean.
 */
package com.selviro.ysframework.http.api;

import android.text.TextUtils;

import com.hjq.http.config.IRequestApi;
import com.i56s.haier.utils.MMKVTools;
import com.selviro.ysframework.other.LoginUtils;

/**
 * Description: 训练记录列表（按项目类型）
 */
public final class LoadRecordListDataByProjectTypeApi implements IRequestApi {

    @Override
    public String getApi() {
        return MMKVTools.INSTANCE.isHaier() ? "haier/recordapi/BILoadDocmentRecord" : "mmk/recordapi/BILoadDocmentRecord";
    }

    private final String defineid = "2111";
    private final int docmentrecorddocmentidx = LoginUtils.readUserInfo().getDocmentidx();
    private final String docmentrecordprojectkind;
    private final int docmentrecordprojecttypeid;
    private final String docmentrecordbegindate;

    public LoadRecordListDataByProjectTypeApi(String projectKind, int projectTypeId, String date) {
        this.docmentrecordprojectkind = projectKind;
        this.docmentrecordprojecttypeid = projectTypeId;
        this.docmentrecordbegindate = TextUtils.isEmpty(date) ? null : date;
    }

    public static final class Bean extends LoadRecordListDataByProjectCodeApi.Bean {

        /** 用时达到计划时长的八成 */
        public boolean isComplete80() {
            // An integer form of used/planned >= 0.8 with no division. Planned 600 and used 480
            // give 4800 >= 4800, so true; used 479 gives 4790, so false. A planned time of 0 or
            // less always returns false.
            return getTbidocmentrecordPlannedtime() > 0 && getTbidocmentrecordUsedtime() * 10 >= getTbidocmentrecordPlannedtime() * 8;
        }
    }
}
