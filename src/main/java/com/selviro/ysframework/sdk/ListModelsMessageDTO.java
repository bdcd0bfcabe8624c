/*
 * Response that adds a list of T, named models, to MessageDTO's return code and message.
 */
package com.selviro.ysframework.sdk;

import java.util.List;

public class ListModelsMessageDTO<T> extends MessageDTO {

    private List<T> models;

    public List<T> getModels() {
        return models;
    }

    public void setModels(List<T> models) {
        this.models = models;
    }

}
