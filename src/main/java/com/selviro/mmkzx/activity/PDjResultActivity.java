/*
 * Shows a saved pelvic-floor assessment report and lets the user save it as an image. init() takes
 * the entity from getValue() and turns its reportsData JSON into an AccessBean after unquoting the
 * embedded arrays. It then fills the text views from the bean and feeds its two point lists into
 * the two line charts. The right_btn click draws the whole ScrollView content into a bitmap with
 * getBitmapByView and saves it to the gallery. getRankState turns a numeric rank into its label,
 * for the summary line.
 */
package com.selviro.mmkzx.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.StringUtils;
import com.selviro.mmkzx.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.entity.PostpartumLactationEntity;
import com.selviro.ysframework.sdk.AccessBean;
import com.selviro.ysframework.sdk.LoginUsrInfo;
import com.selviro.ysframework.shared.SharePreferenceUser;
import com.selviro.mmkzx.utils.ImgUtils;
import com.selviro.ysframework.utils.LineChartsManager;

import org.json.JSONObject;

public class PDjResultActivity extends BaseActivity {

    private LineChartsManager manager1;
    private LineChartsManager manager2;
    @ViewInject(R.id.line_chart_i)
    private LineChart line_chart_i;
    @ViewInject(R.id.line_chart_ii)
    private LineChart line_chart_ii;
    @ViewInject(R.id.tb_bar)
    private TitleBar tb_bar;
    @ViewInject(R.id.right_btn)
    private TextView right_btn;
    @ViewInject(R.id.resting_pressure)
    private TextView resting_pressure;
    @ViewInject(R.id.pd_shrink)
    private TextView pd_shrink;
    @ViewInject(R.id.continue_i_time)
    private TextView continue_i_time;
    @ViewInject(R.id.continue_ii_time)
    private TextView continue_ii_time;
    @ViewInject(R.id.continue_i_pressure)
    private TextView continue_i_pressure;
    @ViewInject(R.id.continue_ii_pressure)
    private TextView continue_ii_pressure;
    @ViewInject(R.id.rank_1_num)
    private TextView rank_1_num;
    @ViewInject(R.id.rank_2_num)
    private TextView rank_2_num;
    @ViewInject(R.id.test_result_one)
    private TextView test_result_one;
    @ViewInject(R.id.test_result)
    private TextView test_result;
    @ViewInject(R.id.test_date)
    private TextView test_date;
    @ViewInject(R.id.sc)
    private ScrollView sc;

    @ViewInject(R.id.tv_user_name)
    private TextView tv_user_name;
    @ViewInject(R.id.tv_cyzt)
    private TextView tv_cyzt;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_result;
    }

    /**
     * Draws the view's current laid-out area into a new bitmap. Size comes from the layout bounds.
     * An opaque view (a non-transparent cache background or isOpaque()) gets the cheaper RGB_565
     * config with alpha turned off. Any other view gets ARGB_8888 so that transparency is kept.
     */
    public Bitmap getBitmap(View v) {
        int width = v.getRight() - v.getLeft();
        int height = v.getBottom() - v.getTop();

        int color = v.getDrawingCacheBackgroundColor();
        boolean opaque = color != Color.TRANSPARENT || v.isOpaque();
        Bitmap.Config quality;
        if (!opaque) {
            v.getDrawingCacheQuality();
            quality = Bitmap.Config.ARGB_8888;
        } else {
            quality = Bitmap.Config.RGB_565;
        }
        Bitmap bitmap = Bitmap.createBitmap(getResources().getDisplayMetrics(), width, height, quality);
        bitmap.setDensity(getResources().getDisplayMetrics().densityDpi);
        if (opaque) {
            bitmap.setHasAlpha(false);
        }
        // A non-zero drawing-cache background colour is painted first, so pixels the view leaves
        // undrawn take that colour rather than staying blank.
        boolean drawingCacheEnabled = v.getDrawingCacheBackgroundColor() != 0;
        Canvas canvas = new Canvas(bitmap);
        if (drawingCacheEnabled) {
            bitmap.eraseColor(v.getDrawingCacheBackgroundColor());
        }

        v.computeScroll();
        int count = canvas.save();
        // The canvas is shifted back by the scroll offset so the scrolled content lands at the
        // bitmap origin. The saved state is then restored so the shift does not leak past this
        // draw.
        canvas.translate((float)(-v.getScrollX()), (float)(-v.getScrollY()));
        v.draw(canvas);
        canvas.restoreToCount(count);
        // Detaches the bitmap from the canvas. The caller then owns the only reference.
        canvas.setBitmap(null);
        return bitmap;
    }

    /**
     * Draws the view at its current width and height into an ARGB_8888 bitmap. A view that has not
     * been laid out yet has zero size, and Bitmap.createBitmap throws for zero dimensions.
     */
    public Bitmap getBitMap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public Bitmap getViewBitmap(View v) {
        // UNSPECIFIED lets the view measure to its full wanted size on both axes, not the size its
        // parent gave it. It is then laid out at the origin and its drawing cache is built. The
        // returned bitmap is that cache, owned by the view.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(w, w);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.buildDrawingCache();
        return v.getDrawingCache();
    }

    /**
     * 根据ScrollView生成Bitmap
     **/
    public static Bitmap getBitmapByView(ScrollView scrollView) {
        // Heights of all children are added up, so the bitmap covers the full scrolling content
        // and not just the visible window. Each child's background is set to white on the live
        // view as well, so it stays white after the capture.
        int h = 0;
        Bitmap bitmap = null;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));

        }
        // RGB_565 has no alpha channel. The white backgrounds set above keep the empty areas from
        // coming out black.
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);

        return bitmap;
    }


    @Override
    protected void init() {
        tb_bar.setTitle(R.string.text_result);
        tb_bar.setRightBtnText(R.string.save_text);
        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmapByView = getBitmapByView(sc);
                // Only a true result shows the toast. A failed save gives the user no message.
                boolean b = ImgUtils.saveImageToGallery(PDjResultActivity.this, bitmapByView);
                if (b) {
                    //保存成功
                    ToastTool.showNormalLong(PDjResultActivity.this, "保存成功!");
                }
            }
        });
        //盆底肌力
        manager1 = new LineChartsManager(line_chart_i, 150);
        // In Java a string array literal has a fixed length. These hold the labels 1 to 27 and 1
        // to 13.
        String[] abs = {"1", "2", "3", "4",
                "5", "6", "7", "8", "9", "10", "11", "12", "13",
                "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27"};
        String[] ordinate = {"1", "2", "3", "4",
                "5", "6", "7", "8", "9", "10", "11", "12", "13"};
        //盆底肌耐力
        manager2 = new LineChartsManager(line_chart_ii, 150);

        // getValue() must hold a PostpartumLactationEntity here. A wrong type or null fails at
        // this line or the next one, outside the try.
        PostpartumLactationEntity entity = (PostpartumLactationEntity) getValue();
        String reportsData = entity.getReportsData();

        LogUtils.e("PDjResultActivity" + reportsData);
        AccessBean dto;
        try {
            // Arrays stored as quoted strings are unquoted so that Gson can map them to lists. For
            // example "list1":"[1,2]" becomes "list1":[1,2]. The replace acts on every match
            // anywhere in the text.
            dto = new Gson().fromJson(reportsData.replace("\"[", "[").replace("]\"", "]"), AccessBean.class);
            // Parsing the raw text again throws a JSONException if it is not a JSON object. That
            // jumps to the outer catch, and none of the fields below get filled.
            JSONObject jsonObject = new JSONObject(entity.getReportsData());


            //用户信息
            LoginUsrInfo loginUsrInfo = SharePreferenceUser.readShareMember(this);
            // A null nickname falls back to the mobile number. An empty nickname is still shown as
            // it is.
            if (loginUsrInfo.getNickName() != null) {
                tv_user_name.setText(loginUsrInfo.getNickName() + "");
            } else {
                tv_user_name.setText(loginUsrInfo.getMobile() + "");
            }

            // 产后状态
            tv_cyzt.setText(dto.getCyzt() + "");

            resting_pressure.setText(dto.getResting_pressure() + "mmHg");

            pd_shrink.setText(dto.getPd_shrink() + "mmHg");

            continue_i_time.setText(dto.getContinue_i_time() + "");

            continue_ii_time.setText(dto.getContinue_ii_time() + "");

            continue_i_pressure.setText(dto.getContinue_i_pressure() + "");

            continue_ii_pressure.setText(dto.getContinue_ii_pressure() + "");

            rank_1_num.setText(dto.getRank_1_num() + "");

            rank_2_num.setText(dto.getRank_2_num() + "");

            test_result.setText(dto.getResult() + "");

            int rank1Num = dto.getRank_1_num();
            int rank2Num = dto.getRank_2_num();
            // Integer division truncates. Ranks 3 and 4 give 3.
            int result = (rank1Num + rank2Num) / 2;
            getRankState(result);
            String s = "Ⅰ类肌等级:" + getRankState(dto.getRank_1_num()) + "   Ⅱ类肌等级:" + getRankState(dto.getRank_2_num());
            test_result_one.setText(s);
            // Replaces the text set a few lines above with the localised prefix followed by the
            // result.
            test_result.setText(getString(R.string.test_result) + dto.getResult());
            test_date.setText(entity.getStartTimeYMD() + "   " + entity.getStartTimeHS());
            LogUtils.e("getJSONArray" + dto.getList2());
            // Chart filling has its own try, so a bad point stops only the charts. The text fields
            // set above are kept, and the failure is logged.
            try {
                for (int j = 0; j < dto.getList2().size(); j++) {
                    // list2 goes to the first chart (manager1) and list1 to the second (manager2).
                    // Each value is cast to int before it is added, so any fraction is dropped.
                    manager1.addEntry((int) dto.getList2().get(j));
                }
                LogUtils.e("getJSONArray" + dto.getList1());
                for (int j = 0; j < dto.getList1().size(); j++) {
                    manager2.addEntry((int) dto.getList1().get(j));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Maps the ranks 0 to 5 to their labels. Any other value leaves concept null, so the method
     * returns an empty string, never null.
     */
    public String getRankState(int rank) {
        String concept = null;
        switch (rank) {
            case 0:
                concept = "糟糕";
                break;
            case 1:
                concept = "差";
                break;
            case 2:
                concept = "较差";
                break;
            case 3:
                concept = "一般";
                break;
            case 4:
                concept = "良好";
                break;
            case 5:
                concept = "优秀";
                break;
        }
        return StringUtils.isEmpty(concept) ? "" : concept;
    }

}
