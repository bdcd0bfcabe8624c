/*
 * Response that adds a list of T, named list, to MessageDTO's return code and message.
 */
package com.selviro.ysframework.sdk;

import java.util.List;

public class ListMessageDTO<T> extends MessageDTO {

    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

}
