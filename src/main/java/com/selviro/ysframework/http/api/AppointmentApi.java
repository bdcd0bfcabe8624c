/*
 * Builds one request that either saves or loads appointments. getApi picks the load path when
 * appointmenthospital is null and the save path otherwise, then adds a prefix chosen by the
 * MMKVTools flag. Bean holds one returned appointment.
 */
package com.selviro.ysframework.http.api;

import com.hjq.http.config.IRequestApi;
import com.i56s.haier.utils.MMKVTools;

/**
 * Description: 康复预约：提交一条预约（医院、日期），或取用户的预约（hospital 为 null）
 * Input  :
 * docmentidx           int     用户
 * appointmenthospital  String  医院
 * appointmentdate      String  日期
 */
public final class AppointmentApi implements IRequestApi {

    private int docmentidx;
    private String appointmenthospital;
    private String appointmentdate;

    @Override
    public String getApi() {
        // Only null selects the load path; an empty hospital string still selects save.
        String api = appointmenthospital == null ? "appointmentapi/BILoadAppointment" : "appointmentapi/BISaveAppointment";
        return (MMKVTools.INSTANCE.isHaier() ? "haier/" : "mmk/") + api;
    }

    public AppointmentApi(int docmentidx, String appointmenthospital, String appointmentdate) {
        this.docmentidx = docmentidx;
        this.appointmenthospital = appointmenthospital;
        this.appointmentdate = appointmentdate;
    }

    public static final class Bean {
        public String appointmenthospital;
        public String appointmentdate;

        @Override
        public String toString() {
            return appointmentdate + "  " + appointmenthospital;
        }
    }
}
