/*
 * Turns a server return code into feedback on the callback's context. Password, failure, code and
 * exists errors show fixed string-resource toasts, and a re-sign-in code shows the server's own
 * message. Token and not-exist codes force a logout, but only when the context is a BaseActivity.
 */
package com.selviro.ysframework.http;

import android.app.Activity;
import android.widget.Toast;

import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.activity.game.dto.base.BaseDataDTO;
import com.selviro.ysframework.sdk.MessageDTO;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.shared.SharePreferenceUser;

public class ResponseInfo extends OktCallback {

	public ResponseInfo(Activity activity, RequestListener listener, Class<?>... dtoClass) {
		super(activity, listener, dtoClass);
	}

	@Override
	public void responseInfo(ReturnCodeType returnCodeTypeKey, MessageDTO messageDTO) {
		switch (returnCodeTypeKey) {
			case PSWDERROR:
				Toast.makeText(mContext, R.string.return_pswd_error_error, Toast.LENGTH_SHORT).show();
				break;
				
			case FAIL:
				Toast.makeText(mContext, R.string.return_fail_text, Toast.LENGTH_SHORT).show();
				break;
				
			case RECOIDERROR:
				Toast.makeText(mContext, R.string.return_code_text, Toast.LENGTH_SHORT).show();
				break;
				
			case EXIST:
				Toast.makeText(mContext, R.string.return_exist_text, Toast.LENGTH_SHORT).show();
				break;
				
			case DIMISSION:
				if (mContext instanceof BaseActivity) {
				}
				break;
			case FINSH:
				break;
				
			case NOTEXIST:
			case TOKEN:
				// Finishes every collected activity and clears the stored user data that the
				// request methods read the token from, then toasts the server's message.
				if (mContext instanceof BaseActivity) {
					ActivityCollectorUtils.finishAll();
					SharePreferenceUser.clearAll(mContext);
					ToastTool.showNormalShort(mContext, messageDTO.getReturnMessage());
				}
				break;
			case RESIGNIN:
				ToastTool.showNormalShort(mContext, messageDTO.getReturnMessage());
				break;
				
			default:
				// When the return message is non-empty, nothing is shown.
				if (!(messageDTO.getReturnMessage() == null || messageDTO.getReturnMessage().equals(""))) {
				} else {
					// This cast requires the message object to be a BaseDataDTO. The fixed
					// fallback toast appears only when its msg is also null or empty.
					BaseDataDTO baseDataDTO = (BaseDataDTO) messageDTO;
					if (!(baseDataDTO.getMsg() == null || baseDataDTO.getMsg().equals(""))) {
					} else {
						ToastTool.showNormalShort(mContext, "ResponseInfo：返回无法识别的错误码");
					}
				}
				break;
		}
		
		
	}

}
