package com.selviro.ysframework.liteOrm.util;

import static org.junit.Assert.assertEquals;

import com.selviro.ysframework.liteOrm.entity.JdcfEntity;
import com.selviro.ysframework.liteOrm.entity.KegelEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JdTemplateStoreTest {

    /**
     * The kegel and jdcf template lists show the member's own saved templates: a kegel template
     * comes back under its member and action type only, with its name and values; an edit is
     * kept, a delete by id removes it; a jdcf template comes back under its member only.
     */
    @Test
    public void templatesAreKeptPerMemberAndType() {
        KegelEntityServiceImp kegels = KegelEntityServiceImp.getInstance();
        KegelEntity mine = new KegelEntity("我的模板", 1, 20, 10, 0, 0, 0);
        mine.setMemberId("7");
        kegels.save(mine);
        KegelEntity other = new KegelEntity("别人的", 1, 30, 10, 0, 0, 0);
        other.setMemberId("8");
        kegels.save(other);

        List<KegelEntity> found = kegels.findForEntity("type", "7", new String[]{"1"});
        assertEquals(1, found.size());
        assertEquals("我的模板", found.get(0).getName());
        assertEquals(20, found.get(0).getFastValue());
        assertEquals(0, kegels.findForEntity("type", "7", new String[]{"2"}).size());

        KegelEntity saved = found.get(0);
        saved.setFastValue(40);
        kegels.update(saved);
        assertEquals(40, kegels.findForEntity("type", "7", new String[]{"1"}).get(0).getFastValue());
        kegels.deleteForIds(saved.getId());
        assertEquals(0, kegels.findForEntity("type", "7", new String[]{"1"}).size());
        assertEquals(1, kegels.findForEntity("type", "8", new String[]{"1"}).size());

        JdcfEntity jdcf = new JdcfEntity(8, "我的刺激", 50, 200, 1f, 8, 10);
        jdcf.setMemberId("7");
        JdcfEntityServiceImp.getInstance().save(jdcf);
        List<JdcfEntity> jdcfs = JdcfEntityServiceImp.getInstance().findForEntity("7");
        assertEquals(1, jdcfs.size());
        assertEquals("我的刺激", jdcfs.get(0).getName());
        assertEquals(200, jdcfs.get(0).getMckd());
        assertEquals(0, JdcfEntityServiceImp.getInstance().findForEntity("8").size());
    }
}
