package com.selviro.ysframework.liteOrm.entity;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * A template of a device drill (kegel, jdcf) kept in the local database: its name, shown in the
 * template lists, and the member who saved it. The built-in templates are never saved (id 0).
 */
public class BaseJdEntity implements Serializable {

    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private long id;

    private String name;

    protected String memberId;

    public BaseJdEntity(String name) {
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
