/*
 * Shows an integer with a minus button, a plus button and an optional name label, and lets the
 * user step it between a minimum and a maximum. The constructor inflates the layout, applies the
 * XML attributes, may load a formatter class by name, and wires the two buttons. A button click
 * that is not consumed moves mCurrent by mStep, clamps it to the bound, notifies the change
 * listener and then re-renders the text through setCurrent. setCurrent passes the value through
 * the current FormatData. A click listener, when set, is asked first and can take over the click
 * entirely.
 */
package com.selviro.ysframework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.VectorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.selviro.ysframework.R;
import com.selviro.ysframework.other.formatdata.StringFormatData;

import java.lang.reflect.Constructor;

/**
 * 数值调节
 *
 */

public class NumericalAdjustmentView extends ConstraintLayout {
	private int mMax = 100;                                     //最大值
	private int mMin = 0;                                       //最小值
	private int mStep = 1;                                      //步骤
	private int mCurrent = 0;                                   //当前值
	/**
	 * Replaced by the class named in the numFormat attribute or by setFormatData; every displayed
	 * value goes through its format method.
	 */
	private FormatData mFormat = new StringFormatData();         //默认格式化类型

	private OnNumericalChangeListener mListener = null;         //数值变化监听
	private OnNumericalClickListener mClickListener = null;     //点击监听
	private ImageView ivSub = null;
	private TextView tvNum = null;
	private TextView tvName = null;
	private ImageView ivAdd = null;


	public NumericalAdjustmentView(Context context) {
		this(context, null);
	}

	public NumericalAdjustmentView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NumericalAdjustmentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.view_numerical_adjustment, this, true);
		tvName = findViewById(R.id.tv_name);
		ivSub = findViewById(R.id.iv_time_sub);
		tvNum = findViewById(R.id.tv_time);
		ivAdd = findViewById(R.id.iv_time_add);

		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NumericalAdjustmentView);
		// Max is set before min, so setMax clamps against the default min of 0 and setMin then
		// clamps against the new max; for numMax 50 and numMin 60 both end up 50.
		setMax(array.getInt(R.styleable.NumericalAdjustmentView_numMax, 100));
		setMin(array.getInt(R.styleable.NumericalAdjustmentView_numMin, 0));
		int tIntPx = array.getInt(R.styleable.NumericalAdjustmentView_numStep, 1);
		setStep(tIntPx);

		// This renders with the default formatter, because the numFormat class is only loaded
		// further down; the setCurrent call at the end of the constructor renders the value again
		// with it.
		setCurrent(array.getInt(R.styleable.NumericalAdjustmentView_numCurrent, 10));
		tvNum.setTextColor(array.getColor(R.styleable.NumericalAdjustmentView_android_textColor, ContextCompat.getColor(getContext(), R.color.common_accent_red_color)));

		String tFormatClass = array.getString(R.styleable.NumericalAdjustmentView_numFormat);   //格式化类名
		float tFloatPx = array.getDimension(R.styleable.NumericalAdjustmentView_numMinWidth, -1);
		// The -1 default marks an absent attribute, so the minimum width is only changed when
		// numMinWidth is given.
		if (tFloatPx > -1) {
			tvNum.setMinWidth((int) tFloatPx);
		}
		tIntPx = array.getDimensionPixelSize(R.styleable.NumericalAdjustmentView_android_textSize, -1);
		if (tIntPx > -1) {
			tvNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, tIntPx);
		}
		tIntPx = array.getDimensionPixelSize(R.styleable.NumericalAdjustmentView_numNameSize, -1);
		if (tIntPx > -1) {
			tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, tIntPx);
		}
		setEnabled(array.getBoolean(R.styleable.NumericalAdjustmentView_android_enabled, true));
		if (array.getBoolean(R.styleable.NumericalAdjustmentView_numWrapButton, false)) {
			ivSub.getLayoutParams().width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
			ivAdd.getLayoutParams().width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
		}
		String tName = array.getString(R.styleable.NumericalAdjustmentView_numName);
		tvName.setText(tName);
		tvName.setVisibility(TextUtils.isEmpty(tName) ? GONE : VISIBLE);

		if (tFormatClass != null) {
			String name = tFormatClass.trim();
			if (!name.isEmpty()) {
				try {
					Class<? extends FormatData> type;
					// In layout preview the view's own class loader is used instead of the
					// context's.
					ClassLoader cl = isInEditMode() ? getClass().getClassLoader() : context.getClassLoader();
					// The named class must extend FormatData and have a public no-argument
					// constructor; any failure, such as a missing class or a wrong type, is caught
					// and the default formatter stays in place.
					type = Class.forName(name, true, cl).asSubclass(FormatData.class);
					Constructor<? extends FormatData> constructor = type.getConstructor();
					constructor.setAccessible(true);
					mFormat = constructor.newInstance();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		array.recycle();
		ivSub.setOnClickListener(v -> {
			// If the click listener returns true the click is consumed: no stepping, no change
			// callback and no re-render.
			if (null != mClickListener && mClickListener.onSubClick(mCurrent)) return;
			mCurrent -= mStep;
			// Example: current 3, step 5 and min 0 give -2, which is clamped to 0; the change
			// listener still fires when the value was already at the bound and stays the same.
			if (mCurrent <= mMin) {
				mCurrent = mMin;
			}
			if (mListener != null) {
				mListener.onNumericalChange(mCurrent);
			}
			setCurrent(mCurrent);
		});
		ivAdd.setOnClickListener(v -> {
			if (null != mClickListener && mClickListener.onAddClick(mCurrent)) return;
			mCurrent += mStep;
			if (mCurrent >= mMax) {
				mCurrent = mMax;
			}
			if (mListener != null) {
				mListener.onNumericalChange(mCurrent);
			}
			setCurrent(mCurrent);
		});
		// Re-renders the starting value now that the formatter named by numFormat may have
		// replaced the default.
		setCurrent(mCurrent);
	}

	//最大值
	public int getMax() {
		return mMax;
	}

	//最大值
	public void setMax(int max) {
		// Never lets max fall below the current min.
		mMax = Math.max(mMin, max);
	}

	//最小值
	public int getMin() {
		return mMin;
	}

	//取最小
	public void setMin(int min) {
		mMin = Math.min(mMax, min);
	}

	//每次步骤，默认 1
	public int getStep() {
		return mStep;
	}

	public void setStep(int step) {
		mStep = step;
	}

	//当前
	public int getCurrent() {
		return mCurrent;
	}

	/**
	 * Stores the value as given, without clamping it to min or max, and refreshes the text
	 * immediately.
	 */
	public void setCurrent(int current) {
		mCurrent = current;
		tvNum.setText(mFormat.format(current));
	}

	public String getCurrentText(){
		return tvNum.getText().toString().trim();
	}
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		ivSub.setEnabled(enabled);
		ivAdd.setEnabled(enabled);
		// mutate gives each button its own drawable state, so tinting here does not recolor other
		// users of the same drawable; both icons must be VectorDrawables or the cast throws.
		VectorDrawable tDrawableSub = (VectorDrawable) ivSub.getDrawable().mutate();
		VectorDrawable tDrawableAdd = (VectorDrawable) ivAdd.getDrawable().mutate();
		if (enabled) {
			tDrawableSub.setTint(ContextCompat.getColor(getContext(), R.color.icon_svg_color));
			tDrawableAdd.setTint(ContextCompat.getColor(getContext(), R.color.icon_svg_color));
		} else {
			tDrawableSub.setTint(ContextCompat.getColor(getContext(), R.color.icon_svg_disenable_color));
			tDrawableAdd.setTint(ContextCompat.getColor(getContext(), R.color.icon_svg_disenable_color));
		}

	}

	public void setBtnVisibility(boolean visibility) {
		if (visibility) {
			ivSub.setVisibility(VISIBLE);
			ivAdd.setVisibility(VISIBLE);
		} else {
			ivSub.setVisibility(GONE);
			ivAdd.setVisibility(GONE);
		}
	}

	/**
	 * 设置数值格式化类型
	 *
	 * @param formatData 格式化类型
	 */
	public void setFormatData(FormatData formatData) {
		// The displayed text is not refreshed until the next setCurrent.
		mFormat = formatData;
	}

	/**
	 * 获取格式化后的当前值
	 *
	 * @return 格式化后的字符串
	 */
	public String getFormatData() {
		// Can differ from getCurrentText if the formatter was changed after the last setCurrent.
		return mFormat.format(mCurrent);
	}

	//数值变化监听
	public void setOnNumericalChangeListener(OnNumericalChangeListener listener) {
		mListener = listener;
	}

	//点击监听，优先回调
	public void setOnNumericalClickListener(OnNumericalClickListener listener) {
		mClickListener = listener;
	}

	//加减回调
	public interface OnNumericalClickListener {
		/**
		 * @param cur 当前数值
		 * @return 是否已处理，否继续默认步进处理
		 */
		boolean onSubClick(int cur);

		/**
		 * @param cur 当前数值
		 * @return 是否已处理，否继续默认步进处理
		 */
		boolean onAddClick(int cur);
	}

	//数值变化回调
	public interface OnNumericalChangeListener {
		void onNumericalChange(int value);
	}

	/**
	 * 数值格式化类型统一父类
	 */
	public abstract static class FormatData {
		protected abstract String format(int value);
	}
}
