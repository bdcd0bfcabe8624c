/*
 * Gives one shared access point for stored JdcfEntity rows and runs every query and delete through
 * the liteOrm instance inherited from BaseService. The single instance is built eagerly when the
 * class loads, and the private constructor stops other code from making more, so all callers share
 * one object. Rows can be looked up as a whole table, by primary key, by any one column or by
 * memberId, and deleted as a whole table or by a list of ids.
 */
package com.selviro.ysframework.liteOrm.util;

import com.hyphenate.easeui.liteOrm.base.BaseService;
import com.lidroid.xutils.util.LogUtils;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.selviro.ysframework.liteOrm.entity.JdcfEntity;

import java.util.List;

public class JdcfEntityServiceImp extends BaseService<JdcfEntity> {

    private JdcfEntityServiceImp(){

    }

    private static final JdcfEntityServiceImp ourInstance = new JdcfEntityServiceImp();

    public static JdcfEntityServiceImp getInstance() {
        return ourInstance;
    }


    /**
     * 查询所有数据
     */
    @Override
    public List<JdcfEntity> findAll() {
        return liteOrm.query(JdcfEntity.class);
    }

    /**
     * 根据id查询一行数据
     *
     * @param id 主键值
     */
    @Override
    public JdcfEntity findForId(long id) {
        return liteOrm.queryById(id, JdcfEntity.class);
    }

    /**
     * 根据指定列查询数据
     */
    @Override
    public List<JdcfEntity> findForEntity(String column, Object[] selectionArgs) {
        // The column name is pasted into the SQL text as it is, and only the value is bound
        // through the placeholder, so column must be a real column name.
        return liteOrm.query(new QueryBuilder<JdcfEntity>(JdcfEntity.class).where(column + "=?", selectionArgs));
    }

    public List<JdcfEntity> findForEntity(String memberId){
        LogUtils.e("memberId:::"+memberId);
        // Logs the member id at error level, then returns the rows whose memberId column equals
        // it.
        return liteOrm.query(new QueryBuilder<JdcfEntity>(JdcfEntity.class).where("memberId=?", memberId));
    }

    /**
     * 删除所有数据，保留表
     */
    @Override
    public void deleteAll() {
        liteOrm.delete(JdcfEntity.class);
    }

    /**
     * 根据ids删除
     */
    public void deleteForIds(long... ids) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("(");
        for(long id : ids) {
            buffer.append("'"+id + "',");
        }
        // Drops the trailing comma. For ids 3 and 5 the buffer holds ('3','5', and this gives
        // ('3','5', which the delete call closes into id IN ('3','5').
        String array = buffer.substring(0, buffer.length()-1);
        liteOrm.delete(WhereBuilder.create(JdcfEntity.class, "id IN " + array + ")", null));
    }

    @Override
    public void deleteForId(long id) {

    }
}
