/*
 * Adds one plan payload of caller-chosen type E to the inherited message fields, returned exactly
 * as set.
 */
package com.selviro.ysframework.sdk;

@SuppressWarnings("unused")
public class PlanMessageDTO<E> extends MessageDTO {
    private static final long serialVersionUID = 7499049188052671251L;

    private E plan;

    public E getPlan() {
        return plan;
    }

    public void setPlan(E plan) {
        this.plan = plan;
    }
}
