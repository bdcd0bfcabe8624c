/*
 * A compound row holding an icon and a name label, filled from the record_icon and record_name XML
 * attributes, with a name text color that can be set in code.
 */
package com.selviro.ysframework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selviro.ysframework.R;

public class RecordItemView extends LinearLayout {

    private ImageView recordIcon=null;
    private TextView recordName=null;

    private int textColorName=0;
    public RecordItemView(Context context) {
        this(context, null);
    }

    public RecordItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordItemView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        // This default is only stored, not applied to the label; until setTextColorName is called,
        // getTextColorName may not match the label's actual color.
        textColorName= ContextCompat.getColor(context, R.color.record_count_color);
        inflate(context, R.layout.view_record_item, this);
        recordIcon=findViewById(R.id.recordIcon);
        recordName=findViewById(R.id.recordName);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RecordItemView);
        // A missing icon attribute yields null, which clears the image.
        recordIcon.setImageDrawable(a.getDrawable(R.styleable.RecordItemView_record_icon));
        recordName.setText(a.getString(R.styleable.RecordItemView_record_name));
        a.recycle();
    }
    
    public void setTextColorName(int colorName){
        textColorName=colorName;
        recordName.setTextColor(textColorName);
    }

    public int getTextColorName() {
        return textColorName;
    }

    public String getNameText(){
        // Returns the label text with surrounding whitespace trimmed.
        return recordName.getText().toString().trim();
    }
}
