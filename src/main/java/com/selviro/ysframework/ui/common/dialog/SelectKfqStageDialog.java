/*
 * Offers three stage plans as radio buttons, mapped by index to the codes B4, B5 and B6. setData
 * checks the matching button and stores the incoming code; on confirm the checked button's code is
 * passed on, together with whether a code had been given before.
 */
package com.selviro.ysframework.ui.common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.hjq.base.BaseDialog;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;

/**
 * 选凯格尔球的阶段方案：B4、B5、B6（4、5、6 个阶段）；已有方案时 hadGroup 为 true
 */
public final class SelectKfqStageDialog {

    public interface OnListener {
        void onSelected(BaseDialog dialog, String projectCode, boolean hadGroup);
    }

    public static final class Builder extends CommonDialog.Builder<Builder> {

        /**
         * CODES and IDS are parallel arrays: index i of one must belong with index i of the other.
         */
        private static final String[] CODES = {"B4", "B5", "B6"};
        private static final int[] IDS = {R.id.rb_stage_4, R.id.rb_stage_5, R.id.rb_stage_6};
        private final RadioGroup mStageGroup;
        private String mProjectCode;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setCustomView(R.layout.select_kfq_stage_dialog);
            setTitle(R.string.kfqxl_stage_setting);
            mStageGroup = findViewById(R.id.rg_stage);
            setOnClickListener(R.id.tv_ui_confirm, R.id.tv_ui_cancel);
        }

        /**
         * A code that matches none of the three, null included, checks nothing but is still
         * stored, so a non-empty unknown code still gives hadGroup true.
         */
        public Builder setData(String projectCode) {
            mProjectCode = projectCode;
            for (int i = 0; i < CODES.length; i++) {
                if (CODES[i].equals(projectCode)) {
                    mStageGroup.check(IDS[i]);
                }
            }
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            int checked = mStageGroup.getCheckedRadioButtonId();
            // Confirm with nothing checked is ignored and the dialog stays open; cancel always
            // continues.
            if (view.getId() == R.id.tv_ui_confirm && checked == View.NO_ID) {
                return;
            }
            autoDismiss();
            if (view.getId() != R.id.tv_ui_confirm || mListener == null) {
                return;
            }
            for (int i = 0; i < IDS.length; i++) {
                if (IDS[i] == checked) {
                    // hadGroup is true when setData received a non-empty code, whichever stage is
                    // now checked.
                    mListener.onSelected(getDialog(), CODES[i], !TextUtils.isEmpty(mProjectCode));
                }
            }
        }
    }
}
