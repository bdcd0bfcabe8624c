/*
 * Binds a player's game records into item_my_record_bear rows with creation time, duration and
 * score.
 */
package com.selviro.ysframework.adapter.gameadapter.bearadapter;

import android.content.Context;

import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.game.dto.AddGameRecordDTO;
import com.selviro.ysframework.adapter.base.CommonRecyclerAdapter;
import com.selviro.ysframework.adapter.base.RecyclerHolder;

import java.util.List;

//我的游戏记录的
public class BearGameRecordAdapter extends CommonRecyclerAdapter<AddGameRecordDTO> {


    public BearGameRecordAdapter(Context context, List<AddGameRecordDTO> data) {
        super(context, R.layout.item_my_record_bear, data);
    }

    public void convert(RecyclerHolder holder, AddGameRecordDTO item, int position) {
        holder.setText(R.id.time,item.getCreateTime());
        // Minutes come from integer division by 60 and the remainder is shown as seconds, so a
        // duration of 61 shows "1min1s" and 59 shows "0min59s".
        holder.setText(R.id.duration,item.getDuration() / 60 + "min"
                + item.getDuration() % 60 + "s");
        holder.setText(R.id.score,item.getScore() + "");
    }
}
