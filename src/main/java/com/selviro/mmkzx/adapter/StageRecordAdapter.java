/*
 * Shows one row per stage from mList: the stage name and a text block with one line per session,
 * in getList order.
 */
package com.selviro.mmkzx.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selviro.mmkzx.R;
import com.selviro.mmkzx.sdk.StageRecordDTO;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.adapter.base.BaseRecylerAdapter;
import com.selviro.ysframework.entity.PostpartumLactationEntity;

/**
 * The stage training's records: one row per stage, its name and each session (day, time, count,
 * seconds).
 */
public class StageRecordAdapter extends BaseRecylerAdapter<StageRecordDTO> {

    public StageRecordAdapter(BaseActivity context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the row view.
        return new RecyclerView.ViewHolder(createView(parent, R.layout.item_stage_record_olddrill)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StageRecordDTO stage = mList.get(position);
        StringBuilder sessions = new StringBuilder();
        // A stage with no sessions shows empty text; the trim below drops the last newline.
        for (PostpartumLactationEntity session : stage.getList()) {
            // A session with count 12 and 30 seconds gives a line ending in "12次  30秒", after its
            // day and time.
            sessions.append(session.getStartTimeYMD()).append(' ').append(session.getStartTimeHS())
                    .append("  ").append(session.getActualCount()).append("次  ")
                    .append(session.getRecoveryUseTime()).append("秒\n");
        }
        ((TextView) holder.itemView.findViewById(R.id.tv_stage)).setText(stage.getStage());
        ((TextView) holder.itemView.findViewById(R.id.tv_sessions)).setText(sessions.toString().trim());
    }
}
