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

    private Activity activity;


    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The hosting context must be an Activity; any other context makes this cast throw when
        // the bar is constructed.
        activity = (Activity) context;

        init();
    }
    
    private void init() {
        
        // With this view as root the layout's children attach directly here, so the findViewById
        // calls below must come after it.
        View.inflate(getContext(), R.layout.game_title_bar, this);
        
        titleLeft = findViewById(R.id.title_left);

        titleName = findViewById(R.id.title_name);

        titleLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The left arrow closes the whole hosting activity.
                activity.finish();
            }
        });
    }
    
    public void setTitle(String title) {
        titleName.setText(title);
    }

}
