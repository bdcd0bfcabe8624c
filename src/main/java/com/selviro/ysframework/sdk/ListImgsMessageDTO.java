/*
 * Response that adds a list of T, named imgs, to MessageDTO's return code and message.
 */
package com.selviro.ysframework.sdk;

import java.util.List;

public class ListImgsMessageDTO<T> extends MessageDTO {

    private List<T> imgs;

    public List<T> getImgs() {
        return imgs;
    }

    public void setImgs(List<T> imgs) {
        this.imgs = imgs;
    }

}
