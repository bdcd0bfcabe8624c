/*
 * Drives two kinds of progress widgets for a paged multi-step flow. The initProgress overloads
 * fill a HorizontalStepView with four or six unlabeled steps whose states come from the int
 * arguments in order, and style them from app resources. switchUtilsOne and switchUtils map a
 * current step number and an item count within that step onto a ProgressStepView with four or six
 * segments. Earlier segments are filled completely, and the current one is filled in proportion to
 * the count until the count reaches a per-step threshold. The class holds no state, so its methods
 * may be called in any order.
 */
package com.selviro.ysframework.utils;

import android.content.Context;
import androidx.core.content.ContextCompat;

import com.baoyachi.stepview.HorizontalStepView;
import com.baoyachi.stepview.bean.StepBean;
import com.selviro.mmkzx.R;
import com.selviro.ysframework.widget.ProgressStepView;

import java.util.ArrayList;
import java.util.List;

public class StepUtils {

    /**
     * Each int becomes the state of one StepBean with empty step text, in argument order, and the
     * list order is the on-screen order. The completed and uncompleted line and text colours all
     * resolve to the same resource, so completed and uncompleted steps differ only by icon.
     */
    public static void initProgress(HorizontalStepView mStepView, Context context, int one,int two,int three,int four) {
        List<StepBean> stepBeans = new ArrayList<>();

        StepBean stepBean0 = new StepBean("", one);
        StepBean stepBean1 = new StepBean("", two);
        StepBean stepBean2 = new StepBean("", three);
        StepBean stepBean3 = new StepBean("", four);
        stepBeans.add(stepBean0);
        stepBeans.add(stepBean1);
        stepBeans.add(stepBean2);
        stepBeans.add(stepBean3);
        mStepView.setStepViewTexts(stepBeans)
                .setTextSize(12)//设置StepsViewIndicator展开后的步骤文字大小
                .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(context, R.color.red_main_color))//设置StepsViewIndicator完成线的颜色
                .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(context, R.color.red_main_color))//设置StepsViewIndicator未完成线的颜色
                .setStepViewComplectedTextColor(ContextCompat.getColor(context, R.color.red_main_color))//设置StepsView text完成线的颜色
                .setStepViewUnComplectedTextColor(ContextCompat.getColor(context, R.color.red_main_color))//设置StepsView text未完成线的颜色
                .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(context, R.mipmap.completed))//设置StepsViewIndicator CompleteIcon
                .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(context, R.mipmap.uncompleted))//设置StepsViewIndicator DefaultIcon
                .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(context, R.drawable.attention));//设置StepsViewIndicator AttentionIcon
    }

    /**
     * Same as the four-step overload but with six beans, so any change to the styling has to be
     * made in both copies.
     */
    public static void initProgress(HorizontalStepView mStepView, Context context, int one,int two,int three,int four,int five,int six) {
        List<StepBean> stepBeans = new ArrayList<>();

        StepBean stepBean0 = new StepBean("", one);
        StepBean stepBean1 = new StepBean("", two);
        StepBean stepBean2 = new StepBean("", three);
        StepBean stepBean3 = new StepBean("", four);
        StepBean stepBean4 = new StepBean("", five);
        StepBean stepBean5 = new StepBean("", six);
        stepBeans.add(stepBean0);
        stepBeans.add(stepBean1);
        stepBeans.add(stepBean2);
        stepBeans.add(stepBean3);
        stepBeans.add(stepBean4);
        stepBeans.add(stepBean5);
        mStepView.setStepViewTexts(stepBeans)
                .setTextSize(12)//设置StepsViewIndicator展开后的步骤文字大小
                .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(context, R.color.red_main_color))//设置StepsViewIndicator完成线的颜色
                .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(context, R.color.red_main_color))//设置StepsViewIndicator未完成线的颜色
                .setStepViewComplectedTextColor(ContextCompat.getColor(context, R.color.red_main_color))//设置StepsView text完成线的颜色
                .setStepViewUnComplectedTextColor(ContextCompat.getColor(context, R.color.red_main_color))//设置StepsView text未完成线的颜色
                .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(context, R.mipmap.completed))//设置StepsViewIndicator CompleteIcon
                .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(context, R.mipmap.uncompleted))//设置StepsViewIndicator DefaultIcon
                .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(context, R.drawable.attention));//设置StepsViewIndicator AttentionIcon
    }

    /**
     * Four-segment variant. Page 0 clears the bar. Pages 1 to 4 fill page-1 whole segments plus a
     * share of segment page given by allpage over a threshold, which is 3 for page 1 and 6 for
     * pages 2 to 4. Any other page value leaves the bar untouched.
     */
    public static void switchUtilsOne(ProgressStepView mProgressUploadingBar, Context context, int page ,int allpage) {

        if(page==0){
            mProgressUploadingBar.setValue(0, 0,4,false);

        }else if (page==1){
            if (allpage<3){
                // For example, allpage 2 gives (2/3)/4 ≈ 0.167 of the bar; dividing by a double
                // keeps the ratio from truncating to zero.
                mProgressUploadingBar.setValue(1, (float) ((allpage/3.00)/4),4,false);
            }else if(allpage>=3){
                // Once allpage reaches the threshold, the fraction is capped at the end of the
                // segment and the last argument becomes true.
                mProgressUploadingBar.setValue(1, 1f/4,4,true);
            }

        }else if (page==2){
            if (allpage<6){
                // Example: allpage 3 gives (1 + 0.5)/4 = 0.375, halfway through the second
                // segment.
                mProgressUploadingBar.setValue(2, (float)(1+(allpage/6.00))/4,4,false);
            }else if(allpage>=6){
                mProgressUploadingBar.setValue(2, 2f/4,4,true);
            }

        }else if (page==3){
            if (allpage<6){
                mProgressUploadingBar.setValue(3, (float)(2+(allpage/6.00))/4,4,false);
            }else if(allpage>=6){
                mProgressUploadingBar.setValue(3, 3f/4,4,true);
            }

        }else if (page==4){
            if (allpage<6){
                mProgressUploadingBar.setValue(4, (float)((3+(allpage/6.00)))/4,4,false);
            }else if(allpage>=6){
                mProgressUploadingBar.setValue(4, 4f/4,4,true);
            }

        }


    }




    /**
     * Six-segment variant, taking the Context first, unlike switchUtilsOne. Thresholds are 7 items
     * for pages 1 to 4 and 10 for pages 5 and 6, and pages outside 0 to 6 change nothing.
     */
    public static void switchUtils(Context context, ProgressStepView mProgressUploadingBar, int page ,int allpage) {

        if(page==0){
            mProgressUploadingBar.setValue(0, 0,6,false);

        }else if (page==1){
            if (allpage<7){
                mProgressUploadingBar.setValue(1, (float) ((allpage/7.00)/6),6,false);
            }else if(allpage>=7){
                mProgressUploadingBar.setValue(1, 1f/6f,6,true);
            }

        }else if (page==2){
            if (allpage<7){
                mProgressUploadingBar.setValue(2, (float)((1+(allpage/7.00))/6),6,false);
            }else if(allpage>=7){
                mProgressUploadingBar.setValue(2, 2f/6f,6,true);
            }

        }else if (page==3){
            if (allpage<7){
                mProgressUploadingBar.setValue(3, (float)((2+(allpage/7.00))/6),6,false);
            }else if(allpage>=7){
                mProgressUploadingBar.setValue(3, 3f/6f,6,true);
            }

        }else if (page==4){
            if (allpage<7){
                mProgressUploadingBar.setValue(4, (float)((3+(allpage/7.00))/6),6,false);
            }else if(allpage>=7){
                mProgressUploadingBar.setValue(4, 4f/6f,6,true);
            }

        }else if (page==5){
            if (allpage<10){
                // Example: allpage 5 gives (4 + 0.5)/6 = 0.75 of the bar.
                mProgressUploadingBar.setValue(5, (float)((4+(allpage/10.00))/6),6,false);
            }else if(allpage>=10){
                mProgressUploadingBar.setValue(5, 5f/6f,6,true);
            }

        }else if (page==6){
            if (allpage<10){
                mProgressUploadingBar.setValue(6, (float)((5+(allpage/10.00))/6),6,false);
            }else if(allpage>=10){
                // 6f/6 is exactly 1, the full bar.
                mProgressUploadingBar.setValue(6, 6f/6,6,true);
            }

        }


    }

}
