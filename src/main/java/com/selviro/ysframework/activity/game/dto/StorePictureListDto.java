/*
 * One store picture, carried as its URL string with a getter only.
 */
package com.selviro.ysframework.activity.game.dto;

import java.io.Serializable;

/**
 * Description: 门店图片
 */
public class StorePictureListDto implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }
}
