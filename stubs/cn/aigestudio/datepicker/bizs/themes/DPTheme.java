/*
 * Stand-in for the aigestudio DatePicker's DPTheme (served by no registry): the colours that a
 * picker draws with.
 */
package cn.aigestudio.datepicker.bizs.themes;

public abstract class DPTheme {

    /** The picker's background. */
    public abstract int colorBG();

    /** The circle of a picked day. */
    public abstract int colorBGCircle();

    /** The title bar's background. */
    public abstract int colorTitleBG();

    /** The title's text. */
    public abstract int colorTitle();

    /** The mark of today. */
    public abstract int colorToday();

    /** The days' numbers. */
    public abstract int colorG();
}
