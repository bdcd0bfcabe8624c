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
                .setText(R.id.tv_template_param, param == null ? "" : describe(param))
                .itemView.setSelected(getItemPosition(bean) == mSelectPosition);
    }

    /** 肌电、压力模板写它的快肌、慢肌动作，电刺激模板写频率、脉宽、工作和休息时间，两者都没有的不写 */
    private static String describe(ProjectParamBean param) {
        String fast = param.fastontime > 0 ? StringUtils.getString(R.string.template_phase_d, StringUtils.getString(R.string.h_stage_fast),
                param.fastontime, param.fastofftime, param.fastamplitude) : null;
        String slow = param.slowontime > 0 ? StringUtils.getString(R.string.template_phase_d, StringUtils.getString(R.string.h_stage_slow),
                param.slowontime, param.slowofftime, param.slowamplitude) : null;
        if (fast == null && slow == null) {
            return param.freq == 0 && param.pulsewidth == 0 ? "" : StringUtils.getString(R.string.template_param_d, param.freq, param.pulsewidth, param.ontime, param.offtime);
        }
        return fast == null ? slow : slow == null ? fast : fast + "\n" + slow;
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
