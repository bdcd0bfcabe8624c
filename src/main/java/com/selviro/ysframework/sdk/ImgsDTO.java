/*
 * Serializable holder of a single imgs string; its format is not parsed here.
 */
package com.selviro.ysframework.sdk;

import java.io.Serializable;

public class ImgsDTO implements Serializable {

    private String imgs;

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

}
