/*
 * Requests record counts per training type for the logged-in user. The user's code and index are
 * read from LoginUtils.readUserInfo() while the object is built, so both values reflect the stored
 * user at construction time. The server answers with one Bean whose seventeen int fields are the
 * counts.
 */
package com.selviro.ysframework.http.api;

import com.hjq.http.config.IRequestApi;
import com.i56s.haier.utils.MMKVTools;
import com.selviro.ysframework.other.LoginUtils;

/**
 * Description: 训练记录条数（按训练类型）
 */
public final class LoadRecordCountApi implements IRequestApi {

    /**
     * The prefix switches on the MMKVTools flag, which is read at each call, so the same object
     * can produce different paths if the flag changes between calls.
     */
    @Override
    public String getApi() {
        return MMKVTools.INSTANCE.isHaier() ? "haier/recordapi/WLGetProjectTypeID" : "mmk/recordapi/WLGetProjectTypeID";
    }

    private final String defineid = "101101";
    /**
     * Each of these two initializers calls readUserInfo() on its own; both run in declaration
     * order before the implicit constructor returns.
     */
    private final String projecttypeidaccode = LoginUtils.readUserInfo().getUseraccode();
    private final int projecttypeiddocmentidx = LoginUtils.readUserInfo().getDocmentidx();

    public static final class DrillCount {
    }

    /**
     * Gson fills the counts by field name from the response; any count the JSON lacks stays 0.
     */
    public static final class Bean {
        /**
         * The only public count. The other sixteen are private and read through getters, while
         * this one has no getter.
         */
        public int analgesiacount;
        private int stressbiofeedbackcount;
        private int emgbiofeedbackcount;
        private int myoelectrictriggeringcount;
        private int urinationcount;
        private int stressstagetrainingcount;
        private int pressurefastmusclecount;
        private int slowpressuremusclecount;
        private int stressfastslowmusclecount;
        private int thefirstorderofurinecontrolcount;
        private int highorderurinecontrolcount;
        private int myoelectricfastmusclecount;
        private int myoelectricslowmusclecount;
        private int myoelectricfastslowmusclecount;
        private int highmyoelectricordercount;
        private int myoelectronicurinaryfirststagecount;
        private int myoelectronicurinehighordercount;

        public int getStressbiofeedbackcount() {
            return stressbiofeedbackcount;
        }

        public int getEmgbiofeedbackcount() {
            return emgbiofeedbackcount;
        }

        public int getMyoelectrictriggeringcount() {
            return myoelectrictriggeringcount;
        }

        public int getUrinationcount() {
            return urinationcount;
        }

        public int getStressstagetrainingcount() {
            return stressstagetrainingcount;
        }

        public int getPressurefastmusclecount() {
            return pressurefastmusclecount;
        }

        public int getSlowpressuremusclecount() {
            return slowpressuremusclecount;
        }

        public int getStressfastslowmusclecount() {
            return stressfastslowmusclecount;
        }

        public int getThefirstorderofurinecontrolcount() {
            return thefirstorderofurinecontrolcount;
        }

        public int getHighorderurinecontrolcount() {
            return highorderurinecontrolcount;
        }

        public int getMyoelectricfastmusclecount() {
            return myoelectricfastmusclecount;
        }

        public int getMyoelectricslowmusclecount() {
            return myoelectricslowmusclecount;
        }

        public int getMyoelectricfastslowmusclecount() {
            return myoelectricfastslowmusclecount;
        }

        public int getHighmyoelectricordercount() {
            return highmyoelectricordercount;
        }

        public int getMyoelectronicurinaryfirststagecount() {
            return myoelectronicurinaryfirststagecount;
        }

        public int getMyoelectronicurinehighordercount() {
            return myoelectronicurinehighordercount;
        }
    }
}
