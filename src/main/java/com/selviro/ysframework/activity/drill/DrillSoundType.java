/*
 * Four int sound-type codes: START is 0, END is 1, RELAX is 2 and FRAG is 3.
 */
package com.selviro.ysframework.activity.drill;

public class DrillSoundType {


    public static final int START = 0;
    public static final int END = 1;
    public static final int RELAX = 2;
    public static final int FRAG = 3;




}
