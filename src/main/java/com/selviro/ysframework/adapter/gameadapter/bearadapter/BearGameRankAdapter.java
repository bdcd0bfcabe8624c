/*
 * Binds leaderboard rows of RankBean into item_rank_bear views, with a medal or rank number, a
 * display name, the score and a like checkbox with its count. A change on the checkbox calls
 * thumbUpGame through the hosting BearFruitGameActivity, with the game id and the stored user id.
 * The server's reply, handled on the UI thread, sets the checkbox silently and then rebases the
 * item's count and stored state. The context is cast in the listener, so the adapter must be
 * hosted by a BearFruitGameActivity.
 */
package com.selviro.ysframework.adapter.gameadapter.bearadapter;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ys.module.utils.StringUtils;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.game.bean.RankBean;
import com.selviro.ysframework.activity.game.bear.BearFruitGameActivity;
import com.selviro.ysframework.activity.game.dto.base.BaseDataDTO;
import com.selviro.ysframework.adapter.base.CommonRecyclerAdapter;
import com.selviro.ysframework.adapter.base.RecyclerHolder;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.shared.SharePreferenceUser;

import java.util.List;

//排行榜
public class BearGameRankAdapter extends CommonRecyclerAdapter<RankBean> {
    /**
     * Held as an Activity for runOnUiThread and for the cast to BearFruitGameActivity when a like
     * is sent.
     */
    Activity context;

    public BearGameRankAdapter(Activity context, List<RankBean> data) {
        super(context, R.layout.item_rank_bear, data);
        this.context = context;
    }


    @Override
    public long getItemId(int position) {
        // Returns the position itself, so an ID identifies a slot in the list rather than a
        // particular entry.
        return position;
    }


    @Override
    public void convert(RecyclerHolder holder, final RankBean item, final int position) {

        ImageView orderIcon = (ImageView) holder.itemView.findViewById(R.id.iv_order);
        TextView order = (TextView) holder.itemView.findViewById(R.id.order);
        CheckBox mTvPraise = (CheckBox) holder.itemView.findViewById(R.id.tv1);

        // a recycled view still holds the previous item's listener
        mTvPraise.setOnCheckedChangeListener(null);
        // Like state at bind time. The thumb-up result is counted against the item's stored state,
        // not against the checkbox's current state.
        Boolean aBoolean = item.getIsZan().equals("Y");
        // Because the listener was just cleared, this initial check does not trigger a thumb-up
        // call.
        mTvPraise.setChecked(aBoolean);
        holder.setText(R.id.point_praise_count, item.getZan() + "");

        setName(holder, item);
        holder.setText(R.id.score, item.getScore() + "");
        // Positions 0, 1 and 2 get the gold, silver and bronze icons and hide the number text.
        switch (position) {
            case 0:
                orderIcon.setVisibility(View.VISIBLE);
                orderIcon.setImageResource(R.drawable.gold);
                order.setVisibility(View.GONE);
                break;
            case 1:
                orderIcon.setVisibility(View.VISIBLE);
                orderIcon.setImageResource(R.drawable.silver);
                order.setVisibility(View.GONE);
                break;
            case 2:
                orderIcon.setVisibility(View.VISIBLE);
                orderIcon.setImageResource(R.drawable.bronze);
                order.setVisibility(View.GONE);
                break;
            // Other rows hide the icon and show position plus one, so position 9 shows "10".
            default:
                orderIcon.setVisibility(View.GONE);
                order.setVisibility(View.VISIBLE);
                order.setText((position + 1) + "");
                break;
        }

        mTvPraise.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A reference to this listener lets the response handler put it back after the
                // silent setChecked.
                final CompoundButton.OnCheckedChangeListener self = this;

                ((BearFruitGameActivity) context).getHttp().thumbUpGame(item.getGameId(), SharePreferenceUser.readShareMember(context).getUsrid() + "", new RequestListener<BaseDataDTO<RankBean>>() {
                    @Override
                    public void onSuccess(BaseDataDTO<RankBean> object) {
                        // Every view and item change in the reply is posted with runOnUiThread, so
                        // it runs on the UI thread.
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                String isZan = (object.getData()).getIsZan();
                                // The checkbox is set with no listener attached, so matching the
                                // server's state does not send a second request.
                                mTvPraise.setOnCheckedChangeListener(null);
                                mTvPraise.setChecked(isZan.equals("Y"));
                                mTvPraise.setOnCheckedChangeListener(self);
                                // The count is rebased from the item's stored zan. Stored liked with 10
                                // and the server says not liked, it shows 9. Stored unliked with 10
                                // and the server says liked, it shows 11.
                                if (item.getIsZan().equals("Y")) {
                                    item.setZan(isZan.equals("Y") ? item.getZan() : item.getZan() - 1);
                                } else {
                                    item.setZan(isZan.equals("Y") ? item.getZan() + 1 : item.getZan());
                                }
                                // Stored last, since the count branch above reads the previous
                                // stored state.
                                item.setIsZan(isZan);
                                holder.setText(R.id.point_praise_count, item.getZan() + "");
                            }
                        });

                    }
                });
            }
        });

    }

    /**
     * Chooses the shown name in order: user name, masked mobile, then a fixed anonymous label.
     */
    private void setName(RecyclerHolder holder, RankBean item) {
        if (StringUtils.isEmpty(item.getUserName())) {
            if (!StringUtils.isEmpty(item.getUserMobile())) {


                // Shows the first four and the ninth to eleventh characters around "****", so
                // "12345678901" becomes "1234****901". A mobile shorter than 11 characters makes
                // this append throw.
                holder.setText(R.id.name, new StringBuffer()
                        .append(item.getUserMobile(), 0, 4)
                        .append("****")
                        .append(item.getUserMobile(), 8, 11).toString());
            } else {
                holder.setText(R.id.name, "匿名玩家");
            }
        } else {

            // A name of more than five characters is trimmed to five plus "...", so "Alexander"
            // becomes "Alexa...".
            holder.setText(R.id.name,item.getUserName().length() > 5 ? item.getUserName().substring(0, 5) + "..." : item.getUserName());
        }
    }

}
