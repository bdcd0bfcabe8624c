/*
 * Response that adds a version string and a url to MessageDTO's return code and message; the
 * version is kept as text and not compared here.
 */
package com.selviro.ysframework.sdk;

public class UpdatedVersionDTO extends MessageDTO {

    private String version;
    private String url;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
