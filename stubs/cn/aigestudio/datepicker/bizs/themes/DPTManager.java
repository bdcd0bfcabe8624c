/*
 * Stand-in for the aigestudio DatePicker's DPTManager (served by no registry): the one theme that
 * pickers draw with, a plain one until initCalendar gives another.
 */
package cn.aigestudio.datepicker.bizs.themes;

import android.graphics.Color;

public class DPTManager {

    private static final DPTManager INSTANCE = new DPTManager();
    private DPTheme mTheme = new DPTheme() {
        @Override
        public int colorBG() {
            return Color.WHITE;
        }

        @Override
        public int colorBGCircle() {
            return Color.rgb(0xFF, 0x53, 0x81);
        }

        @Override
        public int colorTitleBG() {
            return Color.rgb(0xFF, 0x53, 0x81);
        }

        @Override
        public int colorTitle() {
            return Color.WHITE;
        }

        @Override
        public int colorToday() {
            return Color.rgb(0xF6, 0xA2, 0x3C);
        }

        @Override
        public int colorG() {
            return Color.rgb(0x33, 0x33, 0x33);
        }
    };

    public static DPTManager getInstance() {
        return INSTANCE;
    }

    public void initCalendar(DPTheme theme) {
        if (theme != null) mTheme = theme;
    }

    public DPTheme getTheme() {
        return mTheme;
    }
}
