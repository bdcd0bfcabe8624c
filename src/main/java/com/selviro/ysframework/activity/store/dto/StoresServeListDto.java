/*
 * One service a store offers, as a name and a description, both read-only through getters.
 */
package com.selviro.ysframework.activity.store.dto;

import java.io.Serializable;

/**
 * Description: 门店的一项服务
 */
public class StoresServeListDto implements Serializable {

    private String name;
    private String desc;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
