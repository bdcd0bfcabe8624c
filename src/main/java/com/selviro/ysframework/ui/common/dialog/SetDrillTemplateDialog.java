package com.selviro.ysframework.ui.common.dialog;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.StringUtils;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.selviro.ysframework.R;
import com.selviro.ysframework.bean.ProjectParamBean;
import com.selviro.ysframework.http.api.LoadProjectCommandParamApi;
import com.selviro.ysframework.http.api.LoadProjectParamApi;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.other.LoginUtils;
import com.selviro.ysframework.ui.drill.activity.DrillTemplateActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择训练模板：用户为这种训练保存的模板，最后一项进入模板编辑页
 */
public final class SetDrillTemplateDialog {

    public static final class Builder {

        private final Context mContext;

        private OnListener mListener;

        private String mDrillType;

        private int mModeId;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * @param drillType 训练类型（项目类型ID）
         * @param modeId    模板编辑页的方案
         */
        public Builder setData(String drillType, int modeId) {
            mDrillType = drillType;
            mModeId = modeId;
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        public void show() {
            EasyHttp.post((LifecycleOwner) mContext)
                    .api(new LoadProjectCommandParamApi(LoginUtils.readUserInfo().getPersonphone(), mDrillType))
                    .request(new HttpCallback<HttpData<List<LoadProjectParamApi.Bean>>>(null) {
                        @Override
                        public void onSucceed(HttpData<List<LoadProjectParamApi.Bean>> result) {
                            showList(result.getData() == null ? new ArrayList<>() : result.getData());
                        }

                        @Override
                        public void onFail(Exception e) {
                            showList(new ArrayList<>());
                        }
                    });
        }

        private void showList(List<LoadProjectParamApi.Bean> templates) {
            List<String> names = new ArrayList<>();
            for (LoadProjectParamApi.Bean bean : templates) {
                names.add(bean.getProjectdesc());
            }
            names.add(StringUtils.getString(R.string.template_edit));
            new SelectDialog.Builder(mContext)
                    .setTitle(R.string.template_)
                    .setList(names)
                    .setSingleSelect()
                    .setListener((SelectDialog.OnListener<String>) (dialog, data) -> {
                        int position = data.keySet().iterator().next();
                        if (position == templates.size()) {
                            DrillTemplateActivity.start(mContext, mDrillType, mModeId);
                            return;
                        }
                        LoadProjectParamApi.Bean bean = templates.get(position);
                        if (mListener != null) {
                            mListener.onSelected(dialog, String.valueOf(bean.getProjectcode()), bean.getProjectdesc(), bean.getProjectParamList());
                        }
                    })
                    .show();
        }
    }

    public interface OnListener {

        void onSelected(BaseDialog dialog, String modelCode, String name, List<ProjectParamBean> data);
    }
}
