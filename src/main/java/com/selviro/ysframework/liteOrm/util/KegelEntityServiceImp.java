/*
 * Serves as the single shared store access for KegelEntity rows and passes every query and delete
 * to the liteOrm instance inherited from BaseService. The eager static instance and the private
 * constructor keep it to one object. Besides the base lookups, it can filter by any one column
 * together with a memberId match, and it can delete rows by a list of ids.
 */
package com.selviro.ysframework.liteOrm.util;

import com.hyphenate.easeui.liteOrm.base.BaseService;
import com.lidroid.xutils.util.LogUtils;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.selviro.ysframework.liteOrm.entity.KegelEntity;

import java.util.List;

public class KegelEntityServiceImp extends BaseService<KegelEntity> {
    private KegelEntityServiceImp() {

    }

    private static final KegelEntityServiceImp ourInstance = new KegelEntityServiceImp();

    public static KegelEntityServiceImp getInstance() {
        return ourInstance;
    }

    /**
     * 查询所有数据
     */
    @Override
    public List<KegelEntity> findAll() {
        return liteOrm.query(KegelEntity.class);
    }

    /**
     * 根据id查询一行数据
     *
     * @param id 主键值
     */
    @Override
    public KegelEntity findForId(long id) {
        return liteOrm.queryById(id, KegelEntity.class);
    }

    /**
     * 根据指定列查询数据
     */
    @Override
    public List<KegelEntity> findForEntity(String column, Object[] selectionArgs) {
        return liteOrm.query(new QueryBuilder<KegelEntity>(KegelEntity.class).where(column + "=?", selectionArgs));
    }


    public List<KegelEntity> findForEntity(String type, String memberId, Object[] selectionArgs) {
        LogUtils.e("memberId:::" + memberId);
        // The first argument is a column name, not a value: it goes into the SQL text, and
        // selectionArgs supplies the value for its placeholder. whereAnd then adds a second
        // condition, so a row must match both. Example: "type", {1} and "m" give type=? AND
        // memberId=? bound to 1 and m.
        return liteOrm.query(new QueryBuilder<KegelEntity>(KegelEntity.class).where(type + "=?", selectionArgs)
                .whereAnd("memberId=?", memberId));
    }


    /**
     * 删除所有数据，保留表
     */
    @Override
    public void deleteAll() {
        liteOrm.delete(KegelEntity.class);
    }

    /**
     * 根据ids删除
     */
    public void deleteForIds(long... ids) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("(");
        for (long id : ids) {
            buffer.append("'" + id + "',");
        }
        // Removes the last comma so the list closes properly once the delete call appends ).
        String array = buffer.substring(0, buffer.length() - 1);
        liteOrm.delete(WhereBuilder.create(KegelEntity.class, "id IN " + array + ")", null));
    }

    @Override
    public void deleteForId(long id) {

    }
}
