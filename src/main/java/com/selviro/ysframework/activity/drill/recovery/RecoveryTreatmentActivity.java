/*
 * Loads the recovery treatment models for the plan type passed in "intent_treatmentplay" and lists
 * them. Selection works like a radio group: one checked item at a time. The chosen model goes back
 * to the caller as a Bundle under "TreatmentPlay" through setResult. getModelsData builds a
 * description for each model and pre-checks either the one named by the "modelName" extra or, if
 * that extra is empty, the one named "常规康复". It then posts the list to handler, which appends it
 * to datas, the same list the adapter shows.
 */
package com.selviro.ysframework.activity.drill.recovery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;
import com.ys.module.utils.StringUtils;
import com.selviro.ysframework.R;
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
    @ViewInject(R.id.recycler_view)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    RecoveryTreatmentAdapter mAdaper;
    /**
     * The same list object is given to the adapter, so it is changed only in handler, followed by
     * notifyDataSetChanged.
     */
    private List<ModelDTO> datas;
    int recoveredDay;
    private static final int MODELMESSAGE_CODE = 1000;
    private String modelName;
    /**
     * Receives the list built in the network callback and applies it on the handler's thread.
     * Items are appended rather than replaced, so a second response would add to those already
     * shown.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MODELMESSAGE_CODE:
                    datas.addAll((List) msg.obj);
                    mAdaper.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.recovery_treatment_text);
        // The plan type used as the query for getModels.
        String treatment = getIntent().getStringExtra("intent_treatmentplay");

        // When empty or null, getModelsData falls back to the default model name.
        modelName = getIntent().getStringExtra("modelName");
        LogUtils.e("测试---type---"+treatment);

        datas = new ArrayList<>();
        mAdaper = new RecoveryTreatmentAdapter(this);
        mAdaper.setList(datas);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(mAdaper);
        getModelsData(treatment);

        // itemClick only logs; only checkItem changes the selection or the result.
        mAdaper.setOnItemClick(new RecoveryTreatmentAdapter.onItemClick() {
            @Override
            public void itemClick(View view, Object data, int pos) {
                ModelDTO dto = (ModelDTO)data;
                Log.d("hhhh", "checkItem: "+dto.getPlanDesc());
                Log.d("hhhh", "checkItem: "+dto.getName());
            }

            @Override
            public void checkItem(View view, Object data, int pos) {

                // The result is set before the isCheck test, so tapping the already checked item
                // still rewrites the result.
                setData(pos);
                if(datas.get(pos).isCheck()){
                    return;
                }
                // Checks only the tapped position and unchecks every other one.
                for (int i = 0; i < datas.size(); i++) {
                    if(pos==i){
                        datas.get(i).setCheck(true);
                    }else {
                        datas.get(i).setCheck(false);
                    }
                }
                mAdaper.notifyDataSetChanged();

            }
        });
    }

    /**
     * Puts name, total days, description and interval under fixed keys in a Bundle. The activity
     * is not finished here, so the result is delivered whenever the user leaves the screen.
     */
    private void setData(int pos) {
        //数据传回去
        Intent intent = new Intent();
        //通过Bundle来传递对象
        Bundle bundle = new Bundle();
        bundle.putString("getPlanName",datas.get(pos).getName());
        bundle.putInt("getPlanDays",datas.get(pos).getUseDay());
        bundle.putString("getPlanDesc",datas.get(pos).getPlanDesc());
        bundle.putInt("getIntervalDay",datas.get(pos).getIntervalDay());
        intent.putExtra("TreatmentPlay",bundle );
        setResult(RESULT_OK, intent);
    }

    /**
     * Falls back to loading the model list for the same type only when the server returns no plan.
     */
    private void getPlanData(String type) {
        getHttp().getPlan(type, new RequestListener<PlanMessageDTO<RecoveryPlanDTO>>(false) {
            @Override
            public void onSuccess(PlanMessageDTO<RecoveryPlanDTO> recoveryPlanListMessageDTORecoveryPlanDTORequestWrapper) {
                if(recoveryPlanListMessageDTORecoveryPlanDTORequestWrapper.getPlan()==null){
                    getModelsData(type);
                }
            }
        });
    }

    private void getModelsData(String treatment) {
        getHttp().getModels(treatment, new RequestListener<ListModelsMessageDTO<ModelDTO>>(false) {
            @Override
            public void onSuccess(ListModelsMessageDTO<ModelDTO> listModelDTOListMessageDTOModelDTORequestWrapper) {
                // An empty model list posts nothing, so the screen keeps its current items.
                if(listModelDTOListMessageDTOModelDTORequestWrapper.getModels().size()==0){
                    return;
                }
                List<ModelDTO> newData = new ArrayList<>();
                for (int i = 0; i < listModelDTOListMessageDTOModelDTORequestWrapper.getModels().size(); i++) {

                    LogUtils.e("测试---size---"+listModelDTOListMessageDTOModelDTORequestWrapper.getModels().size());

                    ModelDTO modelDTO = listModelDTOListMessageDTOModelDTORequestWrapper.getModels().get(i);
                    int days = modelDTO.getUseDay();
                    // With intervalDay 3 and useDay 21 this gives "3天1次,整个疗程7次,用时21天". The
                    // division is integer, so useDay 20 gives 6 sessions.
                    modelDTO.setPlanDesc(modelDTO.getIntervalDay()+"天1次,整个疗程"+modelDTO.getUseDay()/modelDTO.getIntervalDay()+"次,用时" + days + "天");
                    // With a model name given, only the model with exactly that name is checked;
                    // if none matches, nothing is checked.
                    if(!StringUtils.isEmpty(modelName)){

                        if(modelName.equals(modelDTO.getName())){
                            modelDTO.setCheck(true);
                        }else {
                            modelDTO.setCheck(false);
                        }

                    }else{

                        // Without a model name, "常规康复" is checked and set as the result in
                        // advance, so leaving without tapping still returns it.
                        if("常规康复".equals(modelDTO.getName())){
                            modelDTO.setCheck(true);
                            Intent intent = new Intent();
                            //通过Bundle来传递对象
                            Bundle bundle = new Bundle();
                            bundle.putString("getPlanName",modelDTO.getName());
                            bundle.putInt("getPlanDays",modelDTO.getUseDay());
                            bundle.putString("getPlanDesc",modelDTO.getPlanDesc());
                            bundle.putInt("getIntervalDay",modelDTO.getIntervalDay());
                            intent.putExtra("TreatmentPlay",bundle );
                            setResult(RESULT_OK, intent);
                        }else {
                            modelDTO.setCheck(false);
                        }

                    }



                    newData.add(modelDTO);
                }
                // Message.obtain takes a message from the system pool instead of allocating a new
                // one.
                Message msg = Message.obtain();
                msg.obj = newData;
                msg.what = MODELMESSAGE_CODE;
                handler.sendMessage(msg);
            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_recovery_treatment;
    }

}
