package com.selviro.ysframework.ui.drill.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.hjq.shape.view.ShapeTextView;
import com.selviro.ysframework.R;
import com.selviro.ysframework.app.AppAdapter;

/**
 * 训练项目的列表（展开的全部标签）：当前页的项目选中，不支持的项目置灰
 */
public final class DrillTabAdapter extends AppAdapter<DrillTabAdapter.Bean> {

    private ViewPager mViewPager;

    public DrillTabAdapter(Context context) {
        super(context);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<Bean>.ViewHolder {

        private final ShapeTextView mNameView;

        private ViewHolder() {
            super(R.layout.item_drill_tab);
            mNameView = findViewById(R.id.tv_name);
        }

        @Override
        public void onBindView(int position) {
            Bean bean = getItem(position);
            mNameView.setText(bean.name);
            mNameView.setEnabled(bean.isEnable);
            mNameView.setSelected(mViewPager != null && mViewPager.getCurrentItem() == position);
        }
    }

    public static class Bean {

        public String name;

        /** 设备是否支持这个项目 */
        public boolean isEnable;

        public Bean(String name) {
            this(name, true);
        }

        public Bean(String name, boolean isEnable) {
            this.name = name;
            this.isEnable = isEnable;
        }
    }
}
