/*
 * Sends a user id, year and month; Bean receives three lists of day numbers from the reply.
 */
package com.selviro.ysframework.http.kfq.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * 某年某月有记录的日子，按阶段、自由、情景分开
 */
public final class KfqReadRecordDateApi implements IRequestApi {

    private final int userid;
    private final int year;
    private final int month;

    /**
     * Year and month are stored as given, with no range check.
     */
    public KfqReadRecordDateApi(int userid, int year, int month) {
        this.userid = userid;
        this.year = year;
        this.month = month;
    }

    @Override
    public String getApi() {
        return "dboapi/KfqRecordDate";
    }

    public static class Bean {
        /**
         * A list stays null if its key is absent from the reply, so callers should check it before
         * iterating.
         */
        private List<Integer> bpday;
        private List<Integer> fpday;
        private List<Integer> spday;

        public List<Integer> getBpday() {
            return bpday;
        }

        public List<Integer> getFpday() {
            return fpday;
        }

        public List<Integer> getSpday() {
            return spday;
        }
    }
}
