/*
 * Response that adds a list of T, named records, to MessageDTO's return code and message.
 */
package com.selviro.ysframework.sdk;

import java.util.List;

public class ListRecordsDTO<T> extends MessageDTO {

    private List<T> records;

    public List<T> getRecords() {
        return records;
    }

    public void setRecords(List<T> records) {
        this.records = records;
    }

}
