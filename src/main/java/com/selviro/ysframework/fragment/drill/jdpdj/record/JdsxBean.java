/*
 * Holds one session's results as strings. Gson fills it from the data text of a report, and the
 * details screen reads it: it parses most values as floats and hands the two chart strings to its
 * charts. Every field is a String with a getter and setter; only nlss_byxs and nlss_avg start with
 * a value.
 */
package com.selviro.ysframework.fragment.drill.jdpdj.record;

import java.io.Serializable;

public class JdsxBean implements Serializable{

    /**
     * A plain new Gson() matches JSON keys to these field names exactly, so renaming a field stops
     * it being filled. The details screen passes this value to Float.valueOf, so it must be
     * decimal text; null or other text throws.
     */
    private String  qjx_avg;//快肌强度
    private String  qjx_byxs;//快肌爆炸系数
    private String  ksss_max;//快肌疲劳
    private String  ksss_restTime;//快肌放松时间
    //慢肌参数
    private String  msss_avg;//慢肌强度
    private String  msss_restTime;//慢肌放松时间
    private String  msss_byxs;// 慢肌爆炸系数
    private String  hjx_avg;//耐力强度
    private String  hjx_byxs;//耐力爆炸系数
    private String  hjx_max;//耐力疲劳
    private String  hjx_restTime;//耐力放松时间

    private String  pdj_fatigue;//耐力松 Ⅰ
    private String  pdj_fatigue2;//耐力松 Ⅱ
    private String  fj_involvement;//辅肌参与度

    private String jdpdjpg_type;//模式
    private String jdpdjpg_time;//时长
    private String jdpdjpg_date;//开始时间
    /**
     * Passed as a string straight to a chart's setDataList, as is the next field.
     */
    private String jdpdjpg_pdjChartData;//盆底肌柱状图数据
    private String jdpdjpg_fjChartData;//辅肌折线图数据


    /**
     * The class has a no-argument constructor, so Gson keeps these "1" defaults when the JSON
     * lacks the keys; every other field stays null in that case.
     */
    private String nlss_byxs="1";//耐力爆炸系数
    private String nlss_avg="1";//耐力强度

    /**
     * Parsed twice by the details screen: once with Float.valueOf for the arrow against 30 and 40,
     * and once through JdsxGradeUtil.getFloat for its grade.
     */
    public String getMsss_avg() {
        return msss_avg;
    }

    public void setMsss_avg(String msss_avg) {
        this.msss_avg = msss_avg;
    }

    public String getJdpdjpg_date() {
        return jdpdjpg_date;
    }

    public void setJdpdjpg_date(String jdpdjpg_date) {
        this.jdpdjpg_date = jdpdjpg_date;
    }

    public String getMsss_restTime() {
        return msss_restTime;
    }

    public void setMsss_restTime(String msss_restTime) {
        this.msss_restTime = msss_restTime;
    }

    public String getMsss_byxs() {
        return msss_byxs;
    }

    public void setMsss_byxs(String msss_byxs) {
        this.msss_byxs = msss_byxs;
    }

    public String getHjx_byxs() {
        return hjx_byxs;
    }

    public void setHjx_byxs(String hjx_byxs) {
        this.hjx_byxs = hjx_byxs;
    }

    /**
     * The details screen shows this through getNotNullString and grades it with
     * JdsxGradeUtil.getInt, unlike the float-graded fields.
     */
    public String getFj_involvement() {
        return fj_involvement;
    }

    public void setFj_involvement(String fj_involvement) {
        this.fj_involvement = fj_involvement;
    }

    public String getQjx_byxs() {
        return qjx_byxs;
    }

    public void setQjx_byxs(String qjx_byxs) {
        this.qjx_byxs = qjx_byxs;
    }

    public String getHjx_avg() {
        return hjx_avg;
    }

    public void setHjx_avg(String hjx_avg) {
        this.hjx_avg = hjx_avg;
    }

    /**
     * Shown through getNotNullString and graded with getPldGrade, in the same way as pdj_fatigue2.
     */
    public String getPdj_fatigue() {
        return pdj_fatigue;
    }

    public void setPdj_fatigue(String pdj_fatigue) {
        this.pdj_fatigue = pdj_fatigue;
    }

    public String getKsss_restTime() {
        return ksss_restTime;
    }

    public void setKsss_restTime(String ksss_restTime) {
        this.ksss_restTime = ksss_restTime;
    }

    public String getNlss_byxs() {
        return nlss_byxs;
    }

    public void setNlss_byxs(String nlss_byxs) {
        this.nlss_byxs = nlss_byxs;
    }

    public String getHjx_restTime() {
        return hjx_restTime;
    }

    public void setHjx_restTime(String hjx_restTime) {
        this.hjx_restTime = hjx_restTime;
    }

    public String getHjx_max() {
        return hjx_max;
    }

    public void setHjx_max(String hjx_max) {
        this.hjx_max = hjx_max;
    }

    public String getKsss_max() {
        return ksss_max;
    }

    public void setKsss_max(String ksss_max) {
        this.ksss_max = ksss_max;
    }

    public String getJdpdjpg_type() {
        return jdpdjpg_type;
    }

    public void setJdpdjpg_type(String jdpdjpg_type) {
        this.jdpdjpg_type = jdpdjpg_type;
    }

    public String getJdpdjpg_time() {
        return jdpdjpg_time;
    }

    public void setJdpdjpg_time(String jdpdjpg_time) {
        this.jdpdjpg_time = jdpdjpg_time;
    }

    /**
     * The details screen hands this string to the chart unchanged.
     */
    public String getJdpdjpg_pdjChartData() {
        return jdpdjpg_pdjChartData;
    }

    public void setJdpdjpg_pdjChartData(String jdpdjpg_pdjChartData) {
        this.jdpdjpg_pdjChartData = jdpdjpg_pdjChartData;
    }

    public String getNlss_avg() {
        return nlss_avg;
    }

    public void setNlss_avg(String nlss_avg) {
        this.nlss_avg = nlss_avg;
    }

    public String getJdpdjpg_fjChartData() {
        return jdpdjpg_fjChartData;
    }

    public void setJdpdjpg_fjChartData(String jdpdjpg_fjChartData) {
        this.jdpdjpg_fjChartData = jdpdjpg_fjChartData;
    }

    public String getQjx_avg() {
        return qjx_avg;
    }

    public void setQjx_avg(String qjx_avg) {
        this.qjx_avg = qjx_avg;
    }

    /**
     * Graded apart from pdj_fatigue; both grades feed the overall grade.
     */
    public String getPdj_fatigue2() {
        return pdj_fatigue2;
    }

    public void setPdj_fatigue2(String pdj_fatigue2) {
        this.pdj_fatigue2 = pdj_fatigue2;
    }
}
