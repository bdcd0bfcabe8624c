/*
 * Requests the hospitals of one type, with the path prefix chosen by the MMKVTools flag.
 * Bean.toString puts the name on one line and the address and phone, two spaces apart, on the
 * next; any null field prints as the text null.
 */
package com.selviro.ysframework.http.api;

import com.hjq.http.config.IRequestApi;
import com.i56s.haier.utils.MMKVTools;

/**
 * Description: 医院之家，按类型取医院
 * Input  :
 * hospitaltype   int   类型
 */
public final class LoadHospitalApi implements IRequestApi {

    private int hospitaltype;

    @Override
    public String getApi() {
        return MMKVTools.INSTANCE.isHaier() ? "haier/hospitalapi/BILoadHospital" : "mmk/hospitalapi/BILoadHospital";
    }

    public LoadHospitalApi(int hospitaltype) {
        this.hospitaltype = hospitaltype;
    }

    public static final class Bean {
        public String hospitalname;
        public String hospitaladdress;
        public String hospitalphone;

        @Override
        public String toString() {
            return hospitalname + "\n" + hospitaladdress + "  " + hospitalphone;
        }
    }
}
