/*
 * Generic response that carries one payload of type T beside MessageDTO's return code and message.
 */
package com.selviro.ysframework.sdk;

public class DataMessageDTO<T> extends MessageDTO {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

}
