/*
 * Adds one payload of caller-chosen type E, held in models, to the inherited message fields; the
 * getter returns exactly the reference the setter stored.
 */
package com.selviro.mmkzx.sdk;

import com.selviro.ysframework.sdk.PlanMessageDTO;
import com.selviro.ysframework.sdk.MessageDTO;

@SuppressWarnings("unused")
public class ModelsMessageDTO<E> extends MessageDTO {
    private static final long serialVersionUID = 7499049188052671251L;

    private E models;

    public E getModels() {
        return models;
    }

    public void setModels(E models) {
        this.models = models;
    }
}
