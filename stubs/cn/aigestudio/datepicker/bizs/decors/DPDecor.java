/*
 * Stand-in for the aigestudio DatePicker's DPDecor (served by no registry): draws the mark of a
 * day that DPCManager.setDecorT named, in the day's cell.
 */
package cn.aigestudio.datepicker.bizs.decors;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class DPDecor {

    public void drawDecorT(Canvas canvas, Rect rect, Paint paint) {
    }
}
