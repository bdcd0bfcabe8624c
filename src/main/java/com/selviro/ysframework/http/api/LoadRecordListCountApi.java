/*
 * Requests record counts per project for one user and a list of project type ids; each Bean holds
 * one project's totals. The three-argument Bean constructor fills only the description, code and
 * total, leaving the other counts at 0.
 */
package com.selviro.ysframework.http.api;

import com.hjq.http.config.IRequestApi;
import com.i56s.haier.utils.MMKVTools;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 训练记录条数（按项目，一个或几个项目类型）
 */
public final class LoadRecordListCountApi implements IRequestApi {

    @Override
    public String getApi() {
        return MMKVTools.INSTANCE.isHaier() ? "haier/recordapi/WLGetProject" : "mmk/recordapi/WLGetProject";
    }

    private final String defineid = "101001";
    private final String projectaccode;
    private final int projectdocmentidx;
    /**
     * Holds the caller's list reference as passed; a null list is stored as null.
     */
    private final List<Integer> projecttypeid;

    public LoadRecordListCountApi(String useraccode, int docmentidx, List<Integer> projecttypeid) {
        this.projectaccode = useraccode;
        this.projectdocmentidx = docmentidx;
        this.projecttypeid = projecttypeid;
    }

    public static final class Bean implements Serializable {
        public String tbaprojectdesc;
        public String twlprojectProjectcode;
        public int twlprojectProjecttypeid;
        public int twlprojectCount;
        public int twlprojectBTCount;
        public int twlprojectFNCount;

        /**
         * Kept beside the three-argument constructor so Gson can build the Bean through a real
         * no-argument constructor.
         */
        public Bean() {
        }

        public Bean(String tbaprojectdesc, String twlprojectProjectcode, int twlprojectCount) {
            this.tbaprojectdesc = tbaprojectdesc;
            this.twlprojectProjectcode = twlprojectProjectcode;
            this.twlprojectCount = twlprojectCount;
        }
    }
}
