/*
 * Binds a new phone number to the account in two steps: request a code for the number, then send
 * the code and the number together. Both buttons share one click handler, which checks the number
 * format first. Confirm also needs a non-empty code. A successful code request starts a countdown
 * on its button. A successful bind writes the number into the member stored with
 * SharePreferenceUser and shows a toast.
 */
package com.selviro.ysframework.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.MyCountTimer;
import com.ys.module.utils.StringUtils;
import com.selviro.mmkzx.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.sdk.DataMessageDTO;
import com.selviro.ysframework.sdk.LoginUsrInfo;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.shared.SharePreferenceUser;

public class UpdatePhoneNumActivity extends BaseActivity{


    @ViewInject(R.id.et_verify_code)
    private EditText etVerifyCode;
    @ViewInject(R.id.btn_get_code)
    private Button btnGetCode;
    @ViewInject(R.id.btn_confirm)
    private Button btnConfirm;
    @ViewInject(R.id.tb_title)
    private TitleBar titleBar;

    @ViewInject(R.id.et_new_phone)
    private EditText etNewNum;//新手机号码

    @Override
    protected void init() {
        titleBar.setTitle(R.string.update_phone_num_text);
    }


    @OnClick({R.id.btn_get_code,R.id.btn_confirm
    })
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:
                // An invalid number stops here after identify has shown its toast, so no code
                // request is sent.
                if (!identify()) {
                    break;
                }
                sendCode();
                break;
            case R.id.btn_confirm:
                // Short-circuit order: the number is checked first, and checkVerifyCode runs, and
                // shows its toast, only if the number passed.
                if (!identify() || !checkVerifyCode()) {
                    break;
                }
                netWork();
                break;

            default:
                break;
        }
    }

    //获取验证码
    private void sendCode() {
        //发送验证码的请求
        getHttp().bindMobileVcode(etNewNum.getText().toString().trim(), new RequestListener<DataMessageDTO>() {
            @Override
            public void onSuccess(DataMessageDTO responseObj) {
                // The countdown is started only in onSuccess, so a request that does not succeed
                // leaves the button as it was.
                MyCountTimer myCountTimer = new MyCountTimer(btnGetCode);
                myCountTimer.start();
            }
        });
    }


    /**
     * Code and number are both read fresh from the fields. If the number is edited after the code
     * was requested, the edited number is sent. Once bound, the kept member holds it, as the user
     * tab reads the phone from there.
     */
    private void netWork() {
        //绑定新的手机号
        String mobile = etNewNum.getText().toString().trim();
        // mobile is a local captured by the callback, so the number saved on success is the one
        // sent, even if the field changes while the request is pending.
        getHttp().bindMobile(etVerifyCode.getText().toString().trim(),mobile,
                new RequestListener<DataMessageDTO>() {
                    @Override
                    public void onSuccess(DataMessageDTO responseObj) {
                        // The stored member is read back, changed and saved whole, so its other
                        // fields are written back as read.
                        LoginUsrInfo member = SharePreferenceUser.readShareMember(UpdatePhoneNumActivity.this);
                        member.setMobile(mobile);
                        SharePreferenceUser.saveShareMember(UpdatePhoneNumActivity.this, member);
                        ToastTool.showNormalLong(UpdatePhoneNumActivity.this,"\u7ed1\u5b9a\u65b0\u624b\u673a\u6210\u529f");
                    }
                });

    }

    //校验验证码
    private boolean checkVerifyCode() {

        String num = etVerifyCode.getText().toString().trim();


        // The text is trimmed first, so a code of only spaces counts as empty.
        if (StringUtils.isEmpty(num)) {
            ToastTool.showNormalShort(this, "\u8f93\u5165\u7684\u9a8c\u8bc1\u7801\u4e0d\u53ef\u4e3a\u7a7a");
            return false;
        }
        return true;
    }

    /**
     * 校验手机格式是否正确
     */
    private boolean identify() {
        String num = etNewNum.getText().toString().trim();
        // isPhone checks the trimmed text, so spaces around an otherwise valid number are
        // accepted.
        if (!StringUtils.isPhone(num)) {
            ToastTool.showNormalShort(this, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u683c\u5f0f");
            return false;
        }
        if (StringUtils.isEmpty(num)) {
            ToastTool.showNormalShort(this, "\u65b0\u624b\u673a\u53f7\u7801\u4e0d\u53ef\u4e3a\u7a7a");
            return false;
        }
        return true;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_update_phone_num;
    }
}
