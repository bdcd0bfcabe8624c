/*
 * Holds one pressure assessment: resting and peak pressures, two sustained-contraction phases with
 * their times and pressures, counts of fast contractions in two ranges, two integer series, a
 * result text and an exercise status. Every value is stored and returned as given, and toString
 * renders all of them in one line.
 */
package com.selviro.ysframework.sdk;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without a serialVersionUID, so the JVM derives one from the class shape
 * and adding or renaming fields changes it.
 */
public class AccessBean implements Serializable {
    /**
     * "resting_pressure": 800, //休息期的压力
     * "pd_shrink": 8000, //最大收缩时资料。
     * "continue_i_time": "0501", //持续收缩Ⅰ的时间，0501表示5分1秒
     * "continue_i_pressure": 600, //持续收缩Ⅰ的压力
     * "continue_ii_time": 701, //持续收缩Ⅱ的时间
     * "continue_ii_pressure": 200, // 持续收缩Ⅱ的压力
     * "rank_1_num": 10, //至少在2500GF-CM的快速收缩次数
     * "rank_2_num": 5, //在500-2000GF-CM之间的快速收缩次数
     * "list1": [10000,500,9000], //持续收缩Ⅰ的数据
     * "list2": [10000,300,5000], //持续收缩Ⅱ的数据
     * "result": "成功", //评估结果 成功、失败、无数据
     * "cyzt": "非常出色", //锻炼状态, 出色、很好、良好、一般
     */
    private int resting_pressure, pd_shrink,continue_i_pressure, continue_ii_time, continue_ii_pressure,rank_1_num,rank_2_num;
    /**
     * continue_i_time is a String, so a value such as 0501 keeps its leading zero, whereas
     * continue_ii_time is an int and would hold 0501 as 501.
     */
    private String continue_i_time, cyzt;
    private List<Integer> list1, list2;
    private String result;

    public String getContinue_i_time() {
        return continue_i_time;
    }

    public void setContinue_i_time(String continue_i_time) {
        this.continue_i_time = continue_i_time;
    }

    public String getCyzt() {
        return cyzt;
    }

    public void setCyzt(String cyzt) {
        this.cyzt = cyzt;
    }

    /**
     * Returns the stored list reference itself, so edits by the caller change this bean's data;
     * the setter likewise keeps the caller's list rather than a copy.
     */
    public List<Integer> getList1() {
        return list1;
    }

    public void setList1(List<Integer> list1) {
        this.list1 = list1;
    }

    public List<Integer> getList2() {
        return list2;
    }

    public void setList2(List<Integer> list2) {
        this.list2 = list2;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * The int fields default to 0, so an unset pressure or count cannot be told apart from a
     * measured 0.
     */
    public int getResting_pressure() {
        return resting_pressure;
    }

    public void setResting_pressure(int resting_pressure) {
        this.resting_pressure = resting_pressure;
    }

    public int getPd_shrink() {
        return pd_shrink;
    }

    public void setPd_shrink(int pd_shrink) {
        this.pd_shrink = pd_shrink;
    }

    public int getContinue_i_pressure() {
        return continue_i_pressure;
    }

    public void setContinue_i_pressure(int continue_i_pressure) {
        this.continue_i_pressure = continue_i_pressure;
    }

    public int getContinue_ii_time() {
        return continue_ii_time;
    }

    public void setContinue_ii_time(int continue_ii_time) {
        this.continue_ii_time = continue_ii_time;
    }

    public int getContinue_ii_pressure() {
        return continue_ii_pressure;
    }

    public void setContinue_ii_pressure(int continue_ii_pressure) {
        this.continue_ii_pressure = continue_ii_pressure;
    }

    public int getRank_1_num() {
        return rank_1_num;
    }

    public void setRank_1_num(int rank_1_num) {
        this.rank_1_num = rank_1_num;
    }

    public int getRank_2_num() {
        return rank_2_num;
    }

    public void setRank_2_num(int rank_2_num) {
        this.rank_2_num = rank_2_num;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and lists printed through List.toString, so result
        // set to 成功 gives result='成功' and a null string gives result='null'.
        return "AccessBean{" +
                "resting_pressure=" + resting_pressure +
                ", pd_shrink=" + pd_shrink +
                ", continue_i_time='" + continue_i_time + '\'' +
                ", continue_i_pressure=" + continue_i_pressure +
                ", continue_ii_time=" + continue_ii_time +
                ", continue_ii_pressure=" + continue_ii_pressure +
                ", rank_1_num=" + rank_1_num +
                ", rank_2_num=" + rank_2_num +
                ", list1=" + list1 +
                ", list2=" + list2 +
                ", result='" + result + '\'' +
                ", cyzt='" + cyzt + '\'' +
                '}';
    }
}
