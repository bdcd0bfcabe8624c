/*
 * Shows one LittleAssistantDto, taken from getValue, as a headline and body under a fixed title;
 * the three views come from ViewInject annotations against the layout that setLayoutId names.
 */
package com.selviro.ysframework.activity.store;

import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.activity.store.dto.LittleAssistantDto;

/**
 * 小助手详情：列表中点开的一条公告的标题和内容
 */
public class LittleAssistantDetailsActivity extends BaseActivity {

    @ViewInject(R.id.tb_title)
    private TitleBar tb_title;//头部
    @ViewInject(R.id.tv_headline)
    private TextView tv_headline;//标题
    @ViewInject(R.id.tv_content)
    private TextView tv_content;//内容

    @Override
    protected int setLayoutId() {
        return R.layout.activity_little_assistant_details;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.little_assistant_text);
        // The screen must be opened with a LittleAssistantDto as its value: another type throws
        // ClassCastException here, and a missing one throws NullPointerException on the next line.
        LittleAssistantDto dto = (LittleAssistantDto) getValue();
        tv_headline.setText(dto.getHeadline_edit());
        tv_content.setText(dto.getContent_edit());
    }
}
