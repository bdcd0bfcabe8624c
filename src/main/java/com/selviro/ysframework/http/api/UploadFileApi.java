/*
 * Uploads one file to the server, which answers with the file's address; the path prefix follows
 * MMKVTools' isHaier flag.
 */
package com.selviro.ysframework.http.api;

import com.hjq.http.config.IRequestApi;
import com.i56s.haier.utils.MMKVTools;

import java.io.File;

/**
 * Description: 上传文件，返回文件地址
 */
public final class UploadFileApi implements IRequestApi {

    private File file;

    @Override
    public String getApi() {
        return MMKVTools.INSTANCE.isHaier() ? "haier/fileapi/upload" : "mmk/fileapi/upload";
    }

    public UploadFileApi(File file) {
        this.file = file;
    }
}
