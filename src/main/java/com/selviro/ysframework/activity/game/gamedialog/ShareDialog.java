/*
 * A themed dialog with four share buttons, each click forwarded with its view to the matching
 * IShareDialogListener method. All wiring happens in the constructor, and the method references
 * dereference listener, so a null listener throws there.
 */
package com.selviro.ysframework.activity.game.gamedialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.selviro.ysframework.R;

/**
 * desc   : 分享弹窗：微信好友、朋友圈、微信收藏、QQ
 */
public class ShareDialog extends Dialog {

    public ShareDialog(Activity context, IShareDialogListener listener) {
        super(context, R.style.SelfDialog);
        setContentView(R.layout.dialog_game_share);
        findViewById(R.id.share_wei_friend).setOnClickListener(listener::shareWeiFriend);
        findViewById(R.id.share_friend_group).setOnClickListener(listener::shareFriendGroup);
        findViewById(R.id.share_wei_collect).setOnClickListener(listener::shareWeiCollect);
        findViewById(R.id.share_qq).setOnClickListener(listener::shareQq);
    }

    /**
     * Only calls show(), adding nothing beyond Dialog's own method.
     */
    public void showDialog() {
        show();
    }

    public interface IShareDialogListener {
        void shareWeiFriend(View view);

        void shareFriendGroup(View view);

        void shareWeiCollect(View view);

        void shareQq(View view);
    }
}
