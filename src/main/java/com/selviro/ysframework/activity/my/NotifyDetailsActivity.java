/*
 * Shows one notice's creation time and content under the notice title.
 */
package com.selviro.ysframework.activity.my;

import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.entity.NotifyBean;

public class NotifyDetailsActivity extends BaseActivity {
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    @ViewInject(R.id.tv_content)
    private TextView tv_content;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_notify_details;
    }


    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.little_notify_text);
        // getValue() must yield a NotifyBean, as NotifyListActivity passes the tapped item when
        // opening this screen; any other type fails the cast.
        NotifyBean bean = (NotifyBean) getValue();
        tv_time.setText(bean.getCreateTime());
        tv_content.setText(bean.getContent());
    }
}
