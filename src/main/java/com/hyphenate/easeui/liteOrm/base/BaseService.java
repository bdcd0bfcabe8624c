/*
 * Generic data-access base over a LiteOrm instance. Save and update are written once here, logging
 * each entity or list before passing it to LiteOrm. Each concrete subclass supplies the typed find
 * and delete queries.
 */
package com.hyphenate.easeui.liteOrm.base;

import com.hyphenate.easeui.liteOrm.DbCfgUtil;
import com.lidroid.xutils.util.LogUtils;
import com.litesuits.orm.LiteOrm;

import java.text.SimpleDateFormat;
import java.util.List;

public abstract class BaseService<T> {

    /**
     * Read from DbCfgUtil once per service instance at construction, and used by subclasses for
     * all their queries.
     */
    protected LiteOrm liteOrm = DbCfgUtil.getDbCfgUtil().getLiteOrm();

    protected SimpleDateFormat yyyyMMddSmp = new SimpleDateFormat("yyyy-MM-dd");

    protected SimpleDateFormat yyyyMMddhHmmSmp = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Zeros and colons are not pattern letters, so they print literally: any date formats as its
     * yyyy-MM-dd part followed by 00:00:00, whatever its time.
     */
    protected SimpleDateFormat yyyyMMddWith0DHMSmp = new SimpleDateFormat("yyyy-MM-dd 00:00:00");

    /**
     * 保存实体
     */
    public void save(T entity) {
        // toString runs before saving, so a null entity throws here and nothing reaches the
        // database.
        LogUtils.e("debug" + "==保存的数据是:" + entity.toString());
        liteOrm.save(entity);
    }

    /**
     * 保存或更新实体列表
     */
    public void saveOrUpdate(List<T> list) {
        // The list goes straight to LiteOrm's save, so any insert-or-update behaviour comes from
        // that call.
        LogUtils.e("debug" + "==保存的数据是:" + list.toString());
        liteOrm.save(list);
    }

    /**
     * 更新实体
     */
    public void update(T entity) {
        LogUtils.e("debug" + "==修改的数据是:" + entity.toString());
        liteOrm.update(entity);
    }

    /**
     * 更新实体列表
     */
    public void updateList(List<T> list) {
        LogUtils.e("debug" + "==修改的数据是:" + list.toString());
        liteOrm.update(list);
    }

    public abstract List<T> findAll();

    public abstract T findForId(long id);

    public abstract List<T> findForEntity(String colum, Object[] value);

    public abstract void deleteForId(long id);

    public abstract void deleteAll();
}
