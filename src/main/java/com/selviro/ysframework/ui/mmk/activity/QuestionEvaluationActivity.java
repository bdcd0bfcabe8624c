/*
 * Lists knowledge entries of type "20" by their description and opens the chosen one in
 * BrowserActivity. mQuestionnaires and the adapter are filled together in the same order, so the
 * click listener can use a list position directly as an index into mQuestionnaires. An entry's
 * content is a JSON array of URLs, and the first URL is opened with the description as the title.
 */
package com.selviro.ysframework.ui.mmk.activity;

import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.blankj.utilcode.util.GsonUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.selviro.ysframework.R;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.http.api.LoadKnowledgeApi;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.ui.common.activity.BrowserActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 问卷评估：列出服务器上的问卷（科普类型 20），点开一份在浏览器页里填写
 */
public final class QuestionEvaluationActivity extends AppActivity {

    /**
     * This is sent as a string to LoadKnowledgeApi to choose which entries the server returns.
     */
    private static final String QUESTIONNAIRE_TYPE = "20";

    private final List<LoadKnowledgeApi.Bean> mQuestionnaires = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.question_evaluation_activity;
    }

    @Override
    protected void initView() {
        ListView listView = findViewById(R.id.lv_questionnaire);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            LoadKnowledgeApi.Bean bean = mQuestionnaires.get(position);
            // Entries with empty content do nothing when tapped.
            if (!TextUtils.isEmpty(bean.getTbaknowledgeContent())) {
                // Gson parses the content as a raw ArrayList. For content ["u1","u2"], "u1" is
                // opened.
                List<String> urls = GsonUtils.fromJson(bean.getTbaknowledgeContent(), ArrayList.class);
                BrowserActivity.start(this, urls.get(0), bean.getTbaknowledgeDesc());
            }
        });
    }

    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new LoadKnowledgeApi(QUESTIONNAIRE_TYPE))
                .request(new HttpCallback<HttpData<List<LoadKnowledgeApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<LoadKnowledgeApi.Bean>> data) {
                        // Both lists are cleared together so that their indexes stay aligned after
                        // a reload.
                        mQuestionnaires.clear();
                        mAdapter.clear();
                        // Null data leaves both lists empty rather than failing.
                        if (data.getData() != null) {
                            mQuestionnaires.addAll(data.getData());
                        }
                        for (LoadKnowledgeApi.Bean bean : mQuestionnaires) {
                            mAdapter.add(bean.getTbaknowledgeDesc());
                        }
                    }
                });
    }
}
