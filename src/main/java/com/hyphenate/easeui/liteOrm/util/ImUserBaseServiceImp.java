/*
 * Singleton data service for ImUserEntity rows. It fills in the base class's abstract finders and
 * deletes with LiteOrm queries on that entity. It adds a save keyed by the imUser column that
 * writes only when the avatar or nickname differs from what is stored. Callers reach it through
 * getInstance, so they all share one instance and its LiteOrm field.
 */
package com.hyphenate.easeui.liteOrm.util;

import com.hyphenate.easeui.liteOrm.base.BaseService;
import com.hyphenate.easeui.liteOrm.entity.ImUserEntity;
import com.lidroid.xutils.util.LogUtils;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.ys.module.utils.StringUtils;

import java.util.List;

/**
 * 对外的操作服务实现类
 */
public class ImUserBaseServiceImp extends BaseService<ImUserEntity> {


    /**
     * Created eagerly when the class loads, and the private constructor keeps it the only
     * instance.
     */
    private static final ImUserBaseServiceImp ourInstance = new ImUserBaseServiceImp();
    public static ImUserBaseServiceImp getInstance(){return ourInstance;}

    private ImUserBaseServiceImp(){}

    @Override
    public List<ImUserEntity> findAll() {
        return liteOrm.query(ImUserEntity.class);
    }

    @Override
    public ImUserEntity findForId(long id) {
        return liteOrm.queryById(id,ImUserEntity.class);
    }

    @Override
    public List<ImUserEntity> findForEntity(String colum, Object[] value) {
        // The column name is concatenated into the SQL, so colum must be a real column. For
        // example, "imUser" gives "imUser=?", which value's element fills.
        return liteOrm.query(new QueryBuilder(ImUserEntity.class).where(colum + "=?",value));
    }

    @Override
    public void deleteForId(long id) {
        // The long id is passed as its decimal text, e.g. 42 becomes "42", to fill the id=?
        // placeholder.
        liteOrm.delete(WhereBuilder.create(ImUserEntity.class,"id=?", new String[] {id + ""}));
    }

    @Override
    public void deleteAll() {
        liteOrm.delete(ImUserEntity.class);
    }


    /**
     * 根据环信id查询数据
     */
    public ImUserEntity findForImUser(String imUser){
        List<ImUserEntity> imUserEntities = liteOrm.query(new QueryBuilder(ImUserEntity.class).where("imUser=?",imUser));
        // Returns null both when the query yields null and when nothing matches. With several
        // matching rows, only the first is returned.
        if (imUserEntities == null || imUserEntities.size()==0){return null;}
        return imUserEntities.get(0);
    }

    /**
     * 保存用户数据
     */
    public boolean save(String imUser, String avatar, String nickname) {
        LogUtils.e("imUser::" + imUser + "::avatar" + avatar + "::nickname" + nickname);
        // Looks the user up by imUser. The return value tells callers whether anything was
        // written: false only when both fields already match.
        List<ImUserEntity> imUserEntities = this.findForEntity("imUser", new String[]{imUser});
        //已有这个用户的数据
        if (imUserEntities != null && imUserEntities.size() > 0) {
            ImUserEntity imUserBean = imUserEntities.get(0);
            // Both stored and incoming values pass through StringUtils.getNotNullString before
            // equals, and the two fields are compared independently.
            boolean avatarIsSame = StringUtils.getNotNullString(imUserBean.getAvatar()).equals(StringUtils.getNotNullString(avatar));
            boolean nicknameIsSame = StringUtils.getNotNullString(imUserBean.getNickname()).equals(StringUtils.getNotNullString(nickname));
            //有相同的头像和用户名
            if (avatarIsSame && nicknameIsSame) {
                return false;
            } else {//没有相同的头像和用户名,那就修改
                // Both fields are overwritten even when only one of them changed.
                imUserBean.setAvatar(avatar);
                imUserBean.setNickname(nickname);
                // Only the first matching row is updated if several share this imUser.
                update(imUserBean);
                return true;
            }
        } else {//没有这个用户的数据
            ImUserEntity imUserBean = new ImUserEntity();
            imUserBean.setImUser(imUser);
            imUserBean.setAvatar(avatar);
            imUserBean.setNickname(nickname);
            // With one argument this resolves to the inherited save(T), which logs and inserts the
            // new entity.
            this.save(imUserBean);
            return true;
        }
    }
}
