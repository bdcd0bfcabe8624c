/*
 * Requests training counts for one Kfq user id; Bean's private fields are filled by name from the
 * reply and read through getters.
 */
package com.selviro.ysframework.http.kfq.api;

import com.hjq.http.config.IRequestApi;

/**
 * 训练天数：各阶段（bp1 到 bp6）和阶段、自由、情景三种的记录数；返回 {"data": Bean}
 */
public final class KfqReadCountApi implements IRequestApi {

    private final int userid;

    public KfqReadCountApi(int userid) {
        this.userid = userid;
    }

    @Override
    public String getApi() {
        return "dboapi/KfqCount";
    }

    public static class Bean {
        /**
         * A key missing from the reply leaves its count at 0.
         */
        private int bp1cnt, bp2cnt, bp3cnt, bp4cnt, bp5cnt, bp6cnt, bpcnt, fpcnt, spcnt;

        public int getBp1cnt() {
            return bp1cnt;
        }

        public int getBp2cnt() {
            return bp2cnt;
        }

        public int getBp3cnt() {
            return bp3cnt;
        }

        public int getBp4cnt() {
            return bp4cnt;
        }

        public int getBp5cnt() {
            return bp5cnt;
        }

        public int getBp6cnt() {
            return bp6cnt;
        }

        public int getBpcnt() {
            return bpcnt;
        }

        public int getFpcnt() {
            return fpcnt;
        }

        public int getSpcnt() {
            return spcnt;
        }

        /**
         * Sums only the three kind totals, not bp1cnt to bp6cnt; for example, bpcnt 6, fpcnt 2 and
         * spcnt 1 give 9.
         */
        public int getTotalCount() {
            return bpcnt + fpcnt + spcnt;
        }
    }
}
