/*
 * Shows a titled, vertical list of assistant entries fetched from the server, and opens a detail
 * screen for the entry the user picks. init sets the title first and then requests the data. The
 * list, its adapter and its layout manager are built only inside the success callback, so the
 * RecyclerView stays empty until a response arrives. Selecting a row passes that row's
 * LittleAssistantDto on to LittleAssistantDetailsActivity.
 */
package com.selviro.ysframework.activity.store;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.activity.game.dto.base.ListDataDto;
import com.selviro.ysframework.activity.store.adapter.LittleAssistantAdapter;
import com.selviro.ysframework.activity.store.dto.LittleAssistantDto;
import com.selviro.ysframework.sdk.RequestListener;

public class LittleAssistantActivity extends BaseActivity {

    @ViewInject(R.id.recycler_view)
    private RecyclerView mRecylerView; //助手列表
    private LittleAssistantAdapter mAdapter; //助手列表适配器

    @ViewInject(R.id.tb_title)
    private TitleBar tb_title;//头部


    @Override
    protected int setLayoutId() {
        // The layout must contain the recycler_view and tb_title views, because the injected
        // fields are used without null checks.
        return R.layout.actiyity_little_assistant;
    }

    @Override
    protected void init() {
        initView();

        initNet();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        tb_title.setTitle(R.string.little_assistant_text);
    }

    /**
     * 网络请求小助手数据
     */
    private void initNet() {
        // Only onSuccess is overridden here, so the list is built only when a response succeeds.
        getHttp().getLittleAssistantInfo(new RequestListener<ListDataDto<LittleAssistantDto>>() {
            @Override
            public void onSuccess(ListDataDto<LittleAssistantDto> dto) {
                // 初始化助手列表
                initRecycleView(dto);
            }
        });
    }

    /**
     * 初始化助手列表
     *
     * @param mDto 助手列表
     */
    private void initRecycleView(ListDataDto<LittleAssistantDto> mDto) {
        // 实例化助手列表适配器
        mAdapter = new LittleAssistantAdapter(LittleAssistantActivity.this);
        // 适配器 加载网络列表数据
        mAdapter.setList(mDto.getData());

        // 实例化线性布局
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // 线性布局 设置竖轴
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // 助手列表 获取线性布局 参数
        mRecylerView.setLayoutManager(manager);
        // 助手列表 获取适配器 参数
        mRecylerView.setAdapter(mAdapter);

        // 适配器 选择接口 注册
        mAdapter.setMySelectInterface(new LittleAssistantAdapter.mySelectInterface() {
            @Override
            public void selectData(LittleAssistantDto dto) {
                // The tapped row's dto is handed to the detail activity through
                // BaseActivity.showActivity.
                showActivity(LittleAssistantDetailsActivity.class, dto);
            }
        });
    }
}
