/*
 * Displays one stored assessment report and lets the user save it as an image. `init` casts the
 * value from `getValue()` to the report entity and parses its JSON report string into an
 * `AccessBean` with Gson. It then fills the text views with pressures, hold times, ranks, the
 * result text and the start date, and feeds two numeric lists into two line charts through
 * `manager1` and `manager2`. The title bar's right button renders the `ScrollView` into a bitmap
 * on the UI thread. That bitmap is then written to the photo album as a PNG on a single background
 * thread, and a toast reports whether the save succeeded.
 */
package com.selviro.ysframework.activity.drill.record;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.StringUtils;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.entity.PostpartumLactationEntity;
import com.selviro.ysframework.sdk.AccessBean;
import com.selviro.ysframework.sdk.LoginUsrInfo;
import com.selviro.ysframework.shared.SharePreferenceUser;
import com.selviro.ysframework.utils.LineChartsManager;

import java.io.File;

import org.json.JSONObject;

public class PDjResultActivity extends BaseActivity {

    @ViewInject(R.id.tv_user_name)
    private TextView tv_user_name;
    @ViewInject(R.id.resting_pressure)
    private TextView resting_pressure;
    @ViewInject(R.id.pd_shrink)
    private TextView pd_shrink;
    @ViewInject(R.id.rank_1_num)
    private TextView rank_1_num;
    @ViewInject(R.id.rank_2_num)
    private TextView rank_2_num;
    @ViewInject(R.id.continue_i_time)
    private TextView continue_i_time;
    @ViewInject(R.id.continue_i_pressure)
    private TextView continue_i_pressure;
    @ViewInject(R.id.continue_ii_time)
    private TextView continue_ii_time;
    @ViewInject(R.id.continue_ii_pressure)
    private TextView continue_ii_pressure;
    @ViewInject(R.id.test_result)
    private TextView test_result;
    @ViewInject(R.id.test_result_one)
    private TextView test_result_one;
    @ViewInject(R.id.test_date)
    private TextView test_date;
    @ViewInject(R.id.line_chart_i)
    private LineChart line_chart_i;
    @ViewInject(R.id.line_chart_ii)
    private LineChart line_chart_ii;


    @ViewInject(R.id.tb_bar)
    private TitleBar tb_bar;
    @ViewInject(R.id.tv_bottom)
    TextView tv_bottom;

    @ViewInject(R.id.right_btn)
    private TextView right_btn;

    /**
     * `manager1` wraps `line_chart_i` but receives the entries of `list2`; `manager2` wraps
     * `line_chart_ii` and receives `list1`. Both are created in `init` before any entry is added.
     */
    private LineChartsManager manager1;
    private LineChartsManager manager2;
    @ViewInject(R.id.tv_cyzt)
    private TextView tv_cyzt;

    @ViewInject(R.id.sc)
    private ScrollView sc;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_result;
    }

    //方案一：按视图背景和不透明度选择配置生成Bitmap
    public Bitmap getBitmap(View v) {
        // Width and height come from the layout bounds, so the view must already be laid out. A
        // zero size makes `Bitmap.createBitmap` throw.
        int width = v.getRight() - v.getLeft();
        int height = v.getBottom() - v.getTop();
        // An opaque view gets RGB_565 with alpha off, using 2 bytes per pixel instead of 4. A
        // 1080×1920 view therefore needs 4,147,200 bytes rather than 8,294,400.
        boolean opaque = (v.getDrawingCacheBackgroundColor() != 0 || v.isOpaque());
        Bitmap.Config quality;
        if (!opaque) {
            v.getDrawingCacheQuality();
            quality = Bitmap.Config.ARGB_8888;
        } else {
            quality = Bitmap.Config.RGB_565;
        }


        Bitmap bitmap = Bitmap.createBitmap(getResources().getDisplayMetrics(), width, height, quality);

        // Tags the bitmap with the screen density so it scales like other images drawn on this
        // display.
        bitmap.setDensity(getResources().getDisplayMetrics().densityDpi);

        if (opaque) {
            bitmap.setHasAlpha(false);
        }

        // When the view has a drawing-cache background colour, the bitmap is pre-filled with it.
        // Areas the view leaves undrawn then show that colour instead of the bitmap's initial
        // pixels.
        boolean dCache = (v.getDrawingCacheBackgroundColor() != 0);

        Canvas canvas = new Canvas(bitmap);
        if (dCache)
            bitmap.eraseColor(v.getDrawingCacheBackgroundColor());

        // `computeScroll` lets a running scroller update the scroll offsets first. Translating by
        // the negative offsets then puts the currently visible content at the bitmap's origin.
        v.computeScroll();
        // The save/restore pair undoes the translation, so the canvas matrix is back to its
        // starting state before the bitmap is detached.
        int restoreCount = canvas.save();
        canvas.translate(-v.getScrollX(), -v.getScrollY());

        v.draw(canvas);
        canvas.restoreToCount(restoreCount);

        canvas.setBitmap(null);

        return bitmap;
    }

    //方法二：生成对应的Bitmap
    public Bitmap getBitMap(View v) {
        //步骤1：获取指定View的尺寸
        int width = v.getWidth();
        // Uses the current laid-out size, so only what the view occupies on screen is captured,
        // not its full content. An unlaid view gives 0 and `createBitmap` throws.
        int height = v.getHeight();
        //步骤2：创建指定尺寸的Bitmap实例
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        //步骤3：执行绘制操作
        v.draw(canvas);
        return bitmap;
    }

    //方法三：
    public Bitmap getViewBitmap(View view) {
        // Measuring with UNSPECIFIED lets the view report its full desired size without a parent
        // limit. It is then laid out at (0,0) with that size before the drawing cache is built.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }


    /**
     * Sums the heights of all children, so the bitmap covers the whole scrollable content rather
     * than just the visible window. For example, a 1080 px wide scroll view whose child is 3000 px
     * tall gives a 1080×3000 bitmap. Each child's background is also set to white on the live view
     * and stays white after the capture, and the RGB_565 format holds no alpha.
     */
    public static Bitmap getBitmapByView(ScrollView scrollView) {
        int h = 0;
        Bitmap bitmap = null;
        // 获取scrollview实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(
                    Color.parseColor("#ffffff"));
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }


    @Override
    protected void init() {

        tb_bar.setTitle(R.string.text_result);
        tb_bar.setRightBtnText(R.string.save_text);
        tv_bottom.setText(R.string.mmk_oem);

        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The capture is drawn here on the UI thread where the views live. Only the PNG
                // compression and the album write run inside the background task.
                final Bitmap rebuildBitmap = getBitmapByView(sc);

                ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<File>() {

                    @Override
                    public File doInBackground() throws Throwable {

                        // The returned file, or null, is handed to `onSuccess`, which picks the
                        // toast.
                        return ImageUtils.save2Album(rebuildBitmap, Bitmap.CompressFormat.PNG);
                    }

                    @Override
                    public void onSuccess(File result) {
                        if (result != null) {
                            ToastTool.showNormalLong(PDjResultActivity.this, "保存成功!");
                        } else {
                            ToastTool.showNormalLong(PDjResultActivity.this, "保存失败!");
                        }
                    }
                });
            }
        });


        manager1 = new LineChartsManager(line_chart_i, 150);
        String[] months1 = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27"};
        String[] months = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13"};
        manager2 = new LineChartsManager(line_chart_ii, 150);
        // The cast and `getReportsData()` run before the try block, so an exception here is not
        // caught by it.
        PostpartumLactationEntity value = (PostpartumLactationEntity) getValue();
        String getvalueData = value.getReportsData();

        LogUtils.e("PDjResultActivity" + getvalueData);

        AccessBean access;
        try {
            // Unquotes embedded arrays so Gson can bind them to list fields: `"list1":"[1,2]"`
            // becomes `"list1":[1,2]`. Any parse or later failure in this block jumps to the outer
            // catch and leaves the remaining views unset.
            access = new Gson().fromJson(getvalueData.replace("\"[", "[").replace("]\"", "]"), AccessBean.class);
            JSONObject jb = new JSONObject(value.getReportsData());

            // Shows the nickname when present and otherwise the mobile number. The `"" +` prefix
            // turns a null mobile into the text "null".
            LoginUsrInfo usrInfo = SharePreferenceUser.readShareMember(this);
            if (usrInfo.getNickName() != null) {
                tv_user_name.setText("" + usrInfo.getNickName());
            } else {
                tv_user_name.setText("" + usrInfo.getMobile());
            }

            tv_cyzt.setText("" + access.getCyzt());

            resting_pressure.setText(access.getResting_pressure() + "mmHg");
            pd_shrink.setText(access.getPd_shrink() + "mmHg");

            continue_i_time.setText("" + access.getContinue_i_time());
            continue_ii_time.setText("" + access.getContinue_ii_time());
            continue_i_pressure.setText("" + access.getContinue_i_pressure());
            continue_ii_pressure.setText("" + access.getContinue_ii_pressure());

            rank_1_num.setText("" + access.getRank_1_num());
            rank_2_num.setText("" + access.getRank_2_num());

            test_result.setText("" + access.getResult());

            getRankState((access.getRank_1_num() + access.getRank_2_num()) / 2);

            String rank1Text;
            // A zero rank shows the matching hold pressure instead of a label. For example, rank 0
            // with pressure 25 gives "25mmHg", while rank 3 gives the label from
            // `getRankState(3)`.
            if (access.getRank_1_num() == 0) {
                rank1Text = access.getContinue_i_pressure() + "mmHg";
            } else {
                rank1Text = getRankState(access.getRank_1_num());
            }

            String rank2Text;
            if (access.getRank_2_num() == 0) {
                rank2Text = access.getContinue_ii_pressure() + "mmHg";
            } else {
                rank2Text = getRankState(access.getRank_2_num());
            }

            String rankText = "Ⅰ类肌等级:" + rank1Text + "   Ⅱ类肌等级:" + rank2Text;
            test_result_one.setText(rankText);
            // Replaces the text set on `test_result` a few steps earlier with the same result
            // prefixed by a string resource.
            test_result.setText(getString(R.string.test_result) + access.getResult());
            test_date.setText(value.getStartTimeYMD() + "   " + value.getStartTimeHS());

            int i = 0;
            LogUtils.e("getJSONArray" + access.getList2());

            // This inner try keeps a chart failure, such as a null list, from skipping the text
            // already filled above. Each value is appended in list order as one chart entry.
            try {
                for (i = 0; i < access.getList2().size(); i++) {
                    manager1.addEntry(access.getList2().get(i));
                }

                LogUtils.e("getJSONArray" + access.getList1());
                for (i = 0; i < access.getList1().size(); i++) {
                    manager2.addEntry(access.getList1().get(i));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Maps ranks 0 to 5 to fixed labels. Any other value leaves `rankState` null, and the check
     * below turns that into "", so the method never returns null.
     */
    public String getRankState(int rank) {
        String rankState = null;
        switch (rank) {
            case 0:
                rankState = "继续努力";
                break;
            case 1:
                rankState = "差";
                break;
            case 2:
                rankState = "较差";
                break;
            case 3:
                rankState = "一般";
                break;
            case 4:
                rankState = "良好";
                break;
            case 5:
                rankState = "优秀";
                break;
        }

        if (StringUtils.isEmpty(rankState)) {
            rankState = "";
        }

        return rankState;
    }

}
