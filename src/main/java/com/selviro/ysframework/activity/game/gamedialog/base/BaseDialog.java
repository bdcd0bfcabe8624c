/*
 * Base for full-screen game dialogs that the user cannot cancel. A subclass supplies its layout
 * id, and onCreate inflates it, runs doBeforeBind, binds annotated views with ButterKnife, turns
 * off cancel, runs init and then sets the full-screen flag. show is skipped when the host activity
 * is finishing. getHttp lazily builds one OkHttp per dialog from that activity.
 */
package com.selviro.ysframework.activity.game.gamedialog.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.selviro.ysframework.R;
import com.selviro.ysframework.http.OkHttp;

public abstract class BaseDialog extends Dialog {


    private OkHttp mHttp;
    protected Activity context;

    /**
     * Applies the SelfDialog theme and keeps the activity, which show checks and getHttp hands to
     * OkHttp.
     */
    public BaseDialog(Activity context) {
        super(context, R.style.SelfDialog);
        this.context=context;
    }

 private void applyCompat() {

  if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
   return;
  }


  getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,

  WindowManager.LayoutParams.FLAG_FULLSCREEN);

 }

    @Override
    public void show() {
        // Showing on a finishing activity is avoided; with a null context nothing is shown at all.
        if (context != null && !context.isFinishing()) {
            super.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before ButterKnife.bind so the bound views exist; init comes
        // after binding so subclass fields are filled.
        setContentView(setLayoutId());
        doBeforeBind();
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        init();

  applyCompat();

    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

    protected abstract int setLayoutId();

    protected void doBeforeBind() {

    }

    protected void init() {

    }

    /**
     * Leaves context null, so show() on a dialog made this way does nothing.
     */
    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public OkHttp getHttp() {
        if (mHttp == null) {
            mHttp = new OkHttp(context);
        }
        return mHttp;
    }


}
