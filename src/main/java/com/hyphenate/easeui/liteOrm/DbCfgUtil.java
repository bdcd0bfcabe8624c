package com.hyphenate.easeui.liteOrm;

import com.blankj.utilcode.util.Utils;
import com.litesuits.orm.LiteOrm;

/**
 * The one local database of the app (LiteOrm over SQLite), opened on first use with the
 * application's context.
 */
public class DbCfgUtil {

    private static DbCfgUtil dbCfgUtil;

    private final LiteOrm liteOrm = LiteOrm.newSingleInstance(Utils.getApp(), "ysframework.db");

    public static synchronized DbCfgUtil getDbCfgUtil() {
        if (dbCfgUtil == null) {
            dbCfgUtil = new DbCfgUtil();
        }
        return dbCfgUtil;
    }

    public LiteOrm getLiteOrm() {
        return liteOrm;
    }
}
