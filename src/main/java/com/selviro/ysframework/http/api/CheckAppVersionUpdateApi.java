/*
 * Asks the server whether a newer app build exists for a given software name and describes the
 * answer with the nested Bean. The request always sends softnametype 0 with the name passed in,
 * and the endpoint prefix follows the MMKVTools flag. Bean is a plain holder whose accessors
 * return the stored values unchanged, except the force-update getter, which turns the stored
 * string into a boolean.
 */
package com.selviro.ysframework.http.api;

import com.hjq.http.config.IRequestApi;
import com.i56s.haier.utils.MMKVTools;

public final class CheckAppVersionUpdateApi implements IRequestApi {

    private String defineid = "9102";
    /**
     * No constructor or setter changes this, so every request sends 0.
     */
    private int softnametype = 0;
    private String softname;

    @Override
    public String getApi() {
        return MMKVTools.INSTANCE.isHaier() ? "haier/version/IAGetTlgdevice" : "mmk/version/IAGetTlgdevice";
    }

    /**
     * softname is the only caller-supplied value; defineid and softnametype stay at their
     * defaults.
     */
    public CheckAppVersionUpdateApi(String softname) {
        this.softname = softname;
    }

    /**
     * Response holder whose setters and getters store and return values as-is; only the
     * force-update pair converts between String and boolean.
     */
    public static class Bean {
        private int tlgversionIdx;
        /**
         * Kept as an int, so two versions can be compared numerically; the version name is a
         * separate String.
         */
        private int tlgversionVersioncode;
        private String tlgversionVersionname;
        private String tlgversionForceupdate;
        private String tlgversionUpdatecontent;
        private String tlgversionDownloadurl;
        private String tlgversionSoftname;
        private int tlgversionSoftnametype;
        private String tlgversionDatetime;

        public int getTlgversionIdx() {
            return tlgversionIdx;
        }

        public void setTlgversionIdx(int tlgversionIdx) {
            this.tlgversionIdx = tlgversionIdx;
        }

        public int getTlgversionVersioncode() {
            return tlgversionVersioncode;
        }

        public void setTlgversionVersioncode(int tlgversionVersioncode) {
            this.tlgversionVersioncode = tlgversionVersioncode;
        }

        public String getTlgversionVersionname() {
            return tlgversionVersionname;
        }

        public void setTlgversionVersionname(String tlgversionVersionname) {
            this.tlgversionVersionname = tlgversionVersionname;
        }

        /**
         * Only the exact lowercase string "true" gives true; "True", "1", an empty string or null
         * all give false.
         */
        public boolean getTlgversionForceupdate() {
            return "true".equals(tlgversionForceupdate);
        }

        /**
         * Takes the raw String even though the getter returns a boolean, so the stored text is
         * what the getter later compares.
         */
        public void setTlgversionForceupdate(String tlgversionForceupdate) {
            this.tlgversionForceupdate = tlgversionForceupdate;
        }

        public String getTlgversionUpdatecontent() {
            return tlgversionUpdatecontent;
        }

        public void setTlgversionUpdatecontent(String tlgversionUpdatecontent) {
            this.tlgversionUpdatecontent = tlgversionUpdatecontent;
        }

        public String getTlgversionDownloadurl() {
            return tlgversionDownloadurl;
        }

        public void setTlgversionDownloadurl(String tlgversionDownloadurl) {
            this.tlgversionDownloadurl = tlgversionDownloadurl;
        }

        public String getTlgversionSoftname() {
            return tlgversionSoftname;
        }

        public void setTlgversionSoftname(String tlgversionSoftname) {
            this.tlgversionSoftname = tlgversionSoftname;
        }

        public int getTlgversionSoftnametype() {
            return tlgversionSoftnametype;
        }

        public void setTlgversionSoftnametype(int tlgversionSoftnametype) {
            this.tlgversionSoftnametype = tlgversionSoftnametype;
        }

        public String getTlgversionDatetime() {
            return tlgversionDatetime;
        }

        public void setTlgversionDatetime(String tlgversionDatetime) {
            this.tlgversionDatetime = tlgversionDatetime;
        }
    }
}
