package com.selviro.ysframework.sdk;

import java.io.Serializable;

public class ImgsDTO implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
