/*
 * Custom title bar that inflates game_title_bar into itself and provides setters for the title
 * text, an optional time label, and a right-hand image or text button. The optional views keep the
 * layout's visibility until a setter gives them content and shows them. The left arrow finishes
 * the hosting activity unless a Callback has been set. setRightCallback sends clicks on both the
 * right image and the right text to one handler.
 */
package com.ys.module.title;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selviro.ysframework.R;

public class TitleBar extends RelativeLayout {

    ImageView titleLeft;
    TextView titleName;
    TextView titleTime;
    ImageView rightImage;
    TextView rightBtn;

    private Activity activity;

    private Callback callback;

    /**
     * 左侧返回按钮的点击回调，设置后代替关闭页面
     */
    public interface Callback {
        void buttonClick(View view);
    }

    /**
     * 右侧图片或文字的点击回调
     */
    public interface RightCallback {
        void rightImgClick(View view);
    }


    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The context is cast to Activity so that the left arrow can finish it; building this view
        // with a non-Activity context throws ClassCastException.
        activity = (Activity) context;

        init();
    }
    
    private void init() {
        
        // Inflating with this bar as the root attaches the layout's views to it, which is what
        // lets the findViewById calls below find them.
        View.inflate(getContext(), R.layout.game_title_bar, this);
        
        titleLeft = findViewById(R.id.title_left);

        titleName = findViewById(R.id.title_name);

        titleTime = findViewById(R.id.title_time);

        rightImage = findViewById(R.id.right_image);

        rightBtn = findViewById(R.id.right_btn);

        titleLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The left arrow closes the whole hosting activity, unless a callback takes the
                // click.
                if (callback != null) {
                    callback.buttonClick(v);
                } else {
                    activity.finish();
                }
            }
        });
    }
    
    public void setTitle(String title) {
        titleName.setText(title);
    }

    public void setTitle(int resId) {
        titleName.setText(resId);
    }

    /**
     * 标题旁显示的时间，如训练倒计时
     */
    public void setTitleTime(String time) {
        titleTime.setVisibility(View.VISIBLE);
        titleTime.setText(time);
    }

    public void setRightImage(int resId) {
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageResource(resId);
    }

    public void setRightBtnText(String text) {
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText(text);
    }

    public void setRightBtnText(int resId) {
        // Resolves the string resource and reuses the String overload, so the text button is shown
        // the same way.
        setRightBtnText(getContext().getString(resId));
    }

    /**
     * 隐藏左侧返回按钮
     */
    public void gone() {
        titleLeft.setVisibility(View.GONE);
    }

    /**
     * Passing null brings back the default of finishing the activity.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * One handler serves both the image and the text button, so the only way to tell them apart is
     * the View passed in.
     */
    public void setRightCallback(final RightCallback rightCallback) {
        rightImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rightCallback.rightImgClick(v);
            }
        });
        rightBtn.setOnClickListener(v -> rightCallback.rightImgClick(v));
    }

}
