/*
 * Binds BearSettingDialog's views from a root view and treats every one as optional, so an id
 * absent from the layout leaves the matching field null instead of failing. Each of the five
 * clickable views that is found gets a debounced listener that passes the view to
 * onViewClicked(View). That view is also remembered so unbind can detach its listener. unbind
 * clears all seven fields and whatever listeners were set, and a second call throws.
 */
package com.selviro.ysframework.activity.game.gamedialog.beardialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selviro.ysframework.R;

public class BearSettingDialog_ViewBinding implements Unbinder {
    private BearSettingDialog target;

    private View rankView;

    private View musicView;

    private View musicEffectView;

    private View aboutView;

    private View backView;

    @UiThread
    public BearSettingDialog_ViewBinding(BearSettingDialog target) {
        // Without an explicit root, the views are searched in the dialog window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BearSettingDialog_ViewBinding(final BearSettingDialog target, View source) {
        this.target = target;

        View temp;
        // findViewById returns null when the id is missing. castView then yields null through
        // Class.cast, and the null check below skips the listener.
        temp = source.findViewById(R.id.back);
        target.back = Utils.castView(temp, R.id.back, "field 'back'", ImageView.class);
        if (temp != null) {
            // Stored only when found, so the null checks in unbind know which listeners exist.
            backView = temp;
            temp.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View v) {
                    // All five views share this handler, which tells them apart by id.
                    target.onViewClicked(v);
                }
            });
        }
        temp = source.findViewById(R.id.game_bear_rank);
        target.gamebearRank = Utils.castView(temp, R.id.game_bear_rank, "field 'gamebearRank'", CheckBox.class);
        if (temp != null) {
            rankView = temp;
            temp.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }
        temp = source.findViewById(R.id.game_bear_music);
        target.gamebearMusic = Utils.castView(temp, R.id.game_bear_music, "field 'gamebearMusic'", CheckBox.class);
        if (temp != null) {
            musicView = temp;
            temp.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }
        // The two score texts are looked up in the same optional way but take no clicks.
        target.thisScore = Utils.findOptionalViewAsType(source, R.id.this_score, "field 'thisScore'", TextView.class);
        target.topScore = Utils.findOptionalViewAsType(source, R.id.top_score, "field 'topScore'", TextView.class);
        temp = source.findViewById(R.id.game_bear_music_effect);
        target.gamebearMusicEffect = Utils.castView(temp, R.id.game_bear_music_effect, "field 'gamebearMusicEffect'", CheckBox.class);
        if (temp != null) {
            musicEffectView = temp;
            temp.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }
        temp = source.findViewById(R.id.game_about_game);
        target.gameAboutGame = Utils.castView(temp, R.id.game_about_game, "field 'gameAboutGame'", LinearLayout.class);
        if (temp != null) {
            aboutView = temp;
            temp.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        BearSettingDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail with the exception above.
        this.target = null;

        target.back = null;
        target.gamebearRank = null;
        target.gamebearMusic = null;
        target.thisScore = null;
        target.topScore = null;
        target.gamebearMusicEffect = null;
        target.gameAboutGame = null;

        // Each view is checked because a view missing from the layout never got a listener.
        if (backView != null) {
            backView.setOnClickListener(null);
            backView = null;
        }
        if (rankView != null) {
            rankView.setOnClickListener(null);
            rankView = null;
        }
        if (musicView != null) {
            musicView.setOnClickListener(null);
            musicView = null;
        }
        if (musicEffectView != null) {
            musicEffectView.setOnClickListener(null);
            musicEffectView = null;
        }
        if (aboutView != null) {
            aboutView.setOnClickListener(null);
            aboutView = null;
        }
    }
}
