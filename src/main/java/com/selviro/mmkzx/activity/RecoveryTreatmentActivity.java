/*
 * Lists the recovery treatment models for the type passed in the launching intent, lets the user
 * pick exactly one, and returns that pick to the caller as the activity result. init creates an
 * empty list and shares it by reference with the adapter, then calls getModelsData. getModelsData
 * fetches the models, fills in each model's description and check flag, and posts the batch
 * through the handler, which appends it to the list and refreshes the view. Each tap on an item,
 * and the default picked while loading, is written with setResult under the bundle key
 * TreatmentPlay.
 */
package com.selviro.mmkzx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;
import com.ys.module.utils.StringUtils;
import com.selviro.mmkzx.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.adapter.RecoveryTreatmentAdapter;
import com.selviro.ysframework.sdk.ListModelsMessageDTO;
import com.selviro.ysframework.sdk.ModelDTO;
import com.selviro.ysframework.sdk.PlanMessageDTO;
import com.selviro.ysframework.sdk.RecoveryPlanDTO;
import com.selviro.ysframework.sdk.RequestListener;

import java.util.ArrayList;
import java.util.List;

public class RecoveryTreatmentActivity extends BaseActivity {

    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;

    @ViewInject(R.id.recycler_view)
    private RecyclerView mRecyclerView;

    RecoveryTreatmentAdapter mAdaper;

    /**
     * This is the same list instance the adapter got in init; it is appended to and changed in
     * place, never replaced, so notifyDataSetChanged is enough to show changes.
     */
    private List<ModelDTO> datas;

    int recoveredDay;

    private static final int MODELMESSAGE_CODE = 1000;


    /**
     * Built with the no-argument constructor, so it runs on the thread that created the activity;
     * the append and the refresh happen there whichever thread delivered the network callback.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MODELMESSAGE_CODE:
                    List<ModelDTO> modelDTOS = (List<ModelDTO>) msg.obj;
                    // Appends rather than replaces, so each successful load adds its models after
                    // those already shown.
                    datas.addAll(modelDTOS);
                    mAdaper.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };
    private String modelName;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_recovery_treatment;
    }

    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.recovery_treatment_text);
        Intent intent = getIntent();
        final String type = intent.getStringExtra("intent_treatmentplay");
        LogUtils.e("测试---type---" + type);

        datas = new ArrayList<>();
        mAdaper = new RecoveryTreatmentAdapter(this);
        mAdaper.setList(datas);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdaper);

        // Loading is asynchronous, so the list is still empty when the click listener is attached.
        getModelsData(type);

        mAdaper.setOnItemClick(new RecoveryTreatmentAdapter.onItemClick() {
            @Override
            public void checkItem(View v, Object data, int position) {
                // The result is written before the early return, so tapping the item that is
                // already checked still resends its data.
                setData(position);
                if (datas.get(position).isCheck())
                    return;
                // Single selection: only the tapped index ends checked, e.g. tapping index 2 of
                // four items clears 0, 1 and 3.
                for (int i = 0; i < datas.size(); i++) {
                    if (position == i) {
                        datas.get(i).setCheck(true);
                    } else {
                        datas.get(i).setCheck(false);
                    }
                }
                mAdaper.notifyDataSetChanged();
            }

            @Override
            public void itemClick(View v, Object data, int position) {
                ModelDTO date = (ModelDTO) data;
                Log.d("hhhh", "checkItem: " + date.getPlanDesc());
                Log.d("hhhh", "checkItem: " + date.getName());
            }
        });
    }

    private void setData(int position) {
        // The bundle keys must match what the caller reads; setResult only stages the result,
        // which is delivered on finish, and a later call replaces it.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("getPlanName", datas.get(position).getName());
        bundle.putInt("getPlanDays", datas.get(position).getUseDay());
        bundle.putString("getPlanDesc", datas.get(position).getPlanDesc());
        bundle.putInt("getIntervalDay", datas.get(position).getIntervalDay());
        intent.putExtra("TreatmentPlay", bundle);
        setResult(RESULT_OK, intent);
    }

    private void getPlanData(final String type) {
        getHttp().getPlan(type, new RequestListener<PlanMessageDTO<RecoveryPlanDTO>>(false) {
            @Override
            public void onSuccess(PlanMessageDTO<RecoveryPlanDTO> planMessageDTO) {
                if (planMessageDTO.getPlan() == null) {
                    //如果用户没有处于计划中，请求模型数据
                    getModelsData(type);
                }
            }
        });
    }

    private void getModelsData(String type) {
        getHttp().getModels(type, new RequestListener<ListModelsMessageDTO<ModelDTO>>(false) {
            @Override
            public void onSuccess(ListModelsMessageDTO<ModelDTO> modelMessageDTO) {
                // An empty response posts nothing, which leaves the current list and any staged
                // result unchanged.
                if (modelMessageDTO.getModels().size() == 0) {
                    return;
                }
                List<ModelDTO> modeList = new ArrayList<>();
                for (int i = 0; i < modelMessageDTO.getModels().size(); i++) {
                    LogUtils.e("测试---size---" + modelMessageDTO.getModels().size());
                    ModelDTO modelDTO = modelMessageDTO.getModels().get(i);
                    int useDay = modelDTO.getUseDay();
                    // Integer division gives the course count: interval 2 and useDay 30 give 15
                    // times, while interval 4 with useDay 30 gives 7; a zero interval would throw
                    // ArithmeticException.
                    modelDTO.setPlanDesc(modelDTO.getIntervalDay() + "天1次," + "整个疗程" + (modelDTO.getUseDay() / modelDTO.getIntervalDay()) + "次," + "用时" + useDay + "天");
                    if (!StringUtils.isEmpty(modelName)) {
                        if (modelName.equals(modelDTO.getName())) {
                            modelDTO.setCheck(true);
                        } else {
                            modelDTO.setCheck(false);
                        }
                    } else {
                        //未指定模型时，默认选项为常规康复
                        if ("常规康复".equals(modelDTO.getName())) {
                            modelDTO.setCheck(true);
                            //保存默认选项的设置
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("getPlanName", modelDTO.getName());
                            bundle.putInt("getPlanDays", modelDTO.getUseDay());
                            bundle.putString("getPlanDesc", modelDTO.getPlanDesc());
                            bundle.putInt("getIntervalDay", modelDTO.getIntervalDay());
                            intent.putExtra("TreatmentPlay", bundle);
                            setResult(RESULT_OK, intent);
                        } else {
                            modelDTO.setCheck(false);
                        }
                    }
                    modeList.add(modelDTO);
                }

                // The list goes to the handler instead of touching datas here, so it is merged on
                // the handler's thread.
                Message message = Message.obtain();
                message.obj = modeList;
                message.what = MODELMESSAGE_CODE;
                handler.sendMessage(message);
            }
        });

    }

}
