package com.selviro.ysframework.activity.base;

import android.Manifest;

import com.selviro.ysframework.sdk.ListMessageDTO;
import com.selviro.ysframework.sdk.LoginUsrInfo;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.sdk.ResourceBusiness;
import com.selviro.ysframework.sdk.ResourceDTO;
import com.selviro.ysframework.sdk.ResourceType;
import com.selviro.ysframework.shared.SharePreferenceUser;
import com.selviro.ysframework.ui.common.activity.ImageSelectActivity;
import com.selviro.ysframework.utils.CustomDialog;

import java.util.List;

/**
 * A screen that picks one picture, uploads it and hands the uploaded picture's URL to
 * updataSuccess.
 */
public abstract class ImageSelNewActivity extends BaseActivity {

    private boolean mAvatar;

    /**
     * Asks for the storage permission, then lets the user pick a picture.
     *
     * @param avatar whether the picture is the member's avatar (else a plain photo)
     */
    public void openPermissions(boolean avatar) {
        mAvatar = avatar;
        requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
    }

    @Override
    public void okPermissions() {
        showSelectImage(mAvatar);
    }

    /** Lets the user pick a picture, which is then uploaded. */
    public void showSelectImage(boolean avatar) {
        mAvatar = avatar;
        ImageSelectActivity.start(this, 1, new ImageSelectActivity.OnPhotoSelectListener() {
            @Override
            public void onSelected(List<String> data) {
                upload(data.get(0));
            }
        });
    }

    @Override
    public void notPermissions() {
        CustomDialog.showMissingPermissionDialog(this);
    }

    private void upload(String path) {
        LoginUsrInfo info = SharePreferenceUser.readShareMember(this);
        getHttp().upload(mAvatar ? ResourceBusiness.AVATAR : ResourceBusiness.PHOTO, ResourceType.IMAGE, path,
                info == null ? "" : info.getToken(), new RequestListener<ListMessageDTO<ResourceDTO>>() {
                    @Override
                    public void onSuccess(ListMessageDTO<ResourceDTO> data) {
                        updataSuccess(data.getList().get(0).getUrl());
                    }
                });
    }

    /** The picked picture is uploaded; url is where the server keeps it. */
    public abstract void updataSuccess(String url);
}
