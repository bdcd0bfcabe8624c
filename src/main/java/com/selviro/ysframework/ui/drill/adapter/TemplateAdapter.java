package com.selviro.ysframework.ui.drill.adapter;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selviro.ysframework.R;
import com.selviro.ysframework.bean.ProjectParamBean;
import com.selviro.ysframework.http.api.LoadProjectParamApi;

/**
 * 训练模板列表：一次最多选中一项，选中的一项换底色
 */
public final class TemplateAdapter extends BaseQuickAdapter<LoadProjectParamApi.Bean, BaseViewHolder> {

    private int mSelectPosition = -1;

    public TemplateAdapter() {
        super(R.layout.drill_template_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LoadProjectParamApi.Bean bean) {
        ProjectParamBean param = bean.getProjectParamList().isEmpty() ? null : bean.getProjectParamList().get(0);
        holder.setText(R.id.tv_template_name, bean.getProjectdesc())
                .setText(R.id.tv_template_param, param == null ? "" : StringUtils.getString(R.string.template_param_d,
                        param.freq, param.pulsewidth, param.ontime, param.offtime))
                .itemView.setSelected(getItemPosition(bean) == mSelectPosition);
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }

    public void selected(int position) {
        mSelectPosition = position;
        notifyDataSetChanged();
    }

    public void unselected() {
        selected(-1);
    }

    public LoadProjectParamApi.Bean getSelected() {
        return mSelectPosition >= 0 && mSelectPosition < getData().size() ? getData().get(mSelectPosition) : null;
    }
}
