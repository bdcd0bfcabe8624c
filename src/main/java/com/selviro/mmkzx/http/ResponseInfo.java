/*
 * Maps the return code of a finished request to what the user sees. The fixed error codes show a
 * localized short toast. RESIGNIN and the default case show the server's return message. TOKEN,
 * for a base-type activity context, also closes every collected activity and clears the stored
 * user data first.
 */
package com.selviro.mmkzx.http;

import android.widget.Toast;

import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;
import com.selviro.mmkzx.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.sdk.MessageDTO;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.shared.SharePreferenceUser;

public class ResponseInfo extends OktCallback {
    public ResponseInfo(final BaseActivity mContext, RequestListener requestListener, Class<?>... enclosingClasses) {
        super(mContext, requestListener, enclosingClasses);
    }

    @Override
    public void responseInfo(ReturnCodeType returnCodeType, MessageDTO messageDto) {
        // PSWDERROR through EXIST ignore messageDto and take their text from string resources; the
        // later cases read it from messageDto.
        switch (returnCodeType) {
            case PSWDERROR:
                Toast.makeText(mContext, R.string.return_pswd_error_error, Toast.LENGTH_SHORT).show();
                break;
            case FAIL:
                Toast.makeText(mContext, R.string.return_fail_text, Toast.LENGTH_SHORT).show();
                break;
            case RECOIDERROR:
                Toast.makeText(mContext, R.string.return_code_text, Toast.LENGTH_SHORT).show();
                break;
            case NOTEXIST:
                Toast.makeText(mContext, R.string.return_not_exist_text, Toast.LENGTH_SHORT).show();
                break;
            case EXIST:
                Toast.makeText(mContext, R.string.return_exist_text, Toast.LENGTH_SHORT).show();
                break;

            case RESIGNIN:
                ToastTool.showNormalShort(mContext, messageDto.getReturnMessage());
                break;
            case TOKEN:
                // Only for a base-type activity context: all collected activities are finished and
                // SharePreferenceUser is cleared before the toast, so the stored login record is
                // gone when it shows.
                if (mContext instanceof BaseActivity) {
                    ActivityCollectorUtils.finishAll();
                    SharePreferenceUser.clearAll(mContext);
                    ToastTool.showNormalShort(mContext, messageDto.getReturnMessage());
                }
                break;
            case DIMISSION:
                // Neither path shows anything: a base-type activity returns here, and any other
                // context falls through into FINSH and breaks.
                if (mContext instanceof BaseActivity) {
                    return;
                }
            case FINSH:
                break;
            default:
                ToastTool.showNormalShort(mContext, messageDto.getReturnMessage());
                break;
        }
    }
}
