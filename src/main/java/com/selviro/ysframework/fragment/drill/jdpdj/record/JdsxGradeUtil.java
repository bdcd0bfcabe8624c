/*
 * Turns raw surface-EMG screening measurements into scores and letter grades. Each single-float
 * scorer except getGrade maps one measurement onto a 1–10 score through a chain of thresholds
 * checked from the lowest value upward, so the first band that fits wins. The int-taking methods
 * blend those scores with fixed weights into phase scores and an overall score, and getGrade turns
 * a score into a letter. getInt and getFloat parse stored text and treat empty text as zero. Every
 * method is static and keeps no state, so results depend only on the arguments.
 */
package com.selviro.ysframework.fragment.drill.jdpdj.record;

import android.text.TextUtils;

import com.lidroid.xutils.util.LogUtils;

public class JdsxGradeUtil {

    /**
     * Returns 0 for null or empty text, since TextUtils.isEmpty covers both. Anything else is
     * parsed with Integer.valueOf and unboxed: "12" gives 12, while decimal text such as "1.5" or
     * non-numeric text throws NumberFormatException.
     */
    public static int getInt(String value){

        if(TextUtils.isEmpty(value)){
            return 0;
        }else {
            return Integer.valueOf(value);
        }

    }

    /**
     * Same rule as getInt but parses with Float.valueOf, so "1.5" gives 1.5f and empty or null
     * text gives 0; non-numeric text throws NumberFormatException.
     */
    public static float getFloat(String value){

        if(TextUtils.isEmpty(value)){
            return 0;
        }else {
            return Float.valueOf(value);
        }

    }

    /**
     * 快肌筛查
     * @param ksssPjz 快收峰值，70%
     * @param ksssFssj 放松时间，30%
     */
    public static int getKsssGrade(int ksssPjz,int ksssFssj){
        LogUtils.e("肌电筛查：ksss_pjz:"+ksssPjz+"::ksss_fssj:"+ksssFssj);
        // Weights the peak at 70% and the relaxation time at 30%, then the int cast truncates
        // toward zero. Peak 7 and relaxation 8 give 4.9 + 2.4 = 7.3, which is returned as 7.
        return (int)(ksssPjz*0.7+ksssFssj*0.3);

    }

    /**
     * 慢筋筛查
     * @param jzssPjz 峰值70%
     * @param jzssByxs  0.7.持续时间30%
     * @param jzssFssj  0.3
     */
    public static int getJzssGrade(int jzssPjz,int jzssByxs,int jzssFssj){
        LogUtils.e("肌电筛查：jzss_pjz:"+jzssPjz+"::jzss_byxs:"+jzssByxs+"jzss_fssj:"+jzssFssj);
        // The 70% peak-side weight is split into 0.49 and 0.21 (0.7 × 0.7 and 0.7 × 0.3), and
        // relaxation keeps 0.3, so the weights total 1.0 and the result stays on the input scale.
        // For example, 5, 6 and 7 give 2.45 + 1.26 + 2.1 = 5.81, which is returned as 5.
        return (int)(jzssPjz*0.49+jzssByxs*0.21+jzssFssj*0.3);
    }

    /**
     * 前静息评等级
     */
    public static int getQjxGrade(int qjxPjz,int qjxByxs){
        LogUtils.e("肌电筛查：qjxPjz:"+qjxPjz+"::qjxByxs:"+qjxByxs);
        // Uses the same 70/30 blend as getKsssGrade. Inputs 9 and 6 give 6.3 + 1.8 = 8.1, which
        // truncates to 8.
        return (int) (qjxPjz*0.7+qjxByxs*0.3);
    }

    /**
     * 后静息评等级,
     * @param hjxPjz 峰值70%
     * @param hjxByxs 波形30%
     */
    public static int getHjxGrade(int hjxPjz,int hjxByxs){
        LogUtils.e("肌电筛查：hjx_pjz:"+hjxPjz+"::hjx_byxs:"+hjxByxs);
        // Uses the same formula as getQjxGrade, applied to the later resting phase.
        return (int) (hjxPjz*0.7+hjxByxs*0.3);
    }

    /**
     * 综合评级
     */
    public static int getAllGrade(int qjxGrade,int ksssGrade,int jzssGrade,int jzssByxsGrade,int jzssFssjGrade,int pldGrade,int hjxGrade){
       // The seven weights sum to 1.0, and ksssGrade and jzssGrade carry the most at 0.3 each.
       // With all inputs 8 except ksssGrade at 10, the sum is 0.4 + 3 + 2.4 + 0.8 + 0.8 + 0.4 +
       // 0.8 = 8.6, which truncates to 8.
       return    (int)(qjxGrade*0.05+ksssGrade*0.3+jzssGrade*0.3+jzssByxsGrade*0.1+jzssFssjGrade*0.1+pldGrade*0.05+hjxGrade*0.1);
    }

    /**
     * 肌电筛查：腹肌次疑顿：LEVEL1：1--10%评10分、11--20%评9分、21--30%评8分、31---40%评７分、
     * 41-----50%评6分、51-----60%评5分、61-----70%评4分、71---80%评3分、81---90%评２分、
     * -----91--100%评1分。
     * @param foreshowp
     * @return
     */
    public static int getFjcydGrade(float foreshowp){
        // 只按整数部分比较
        foreshowp = (int) foreshowp;
        // Lower values score higher, in bands 10 units wide. After the cast, 10.9 counts as 10 and
        // scores 10, while 11 scores 9. Zero and negative values score 10, and anything above 90
        // scores 1.
        if(foreshowp<=10){
            return 10;
        }else if(foreshowp<=20){
            return  9;
        } else if(foreshowp<=30){
            return 8;
        } else if(foreshowp<=40){
            return 7;
        } else if(foreshowp<=50){
            return 6;
        } else if(foreshowp<=60){
            return 5;
        } else if(foreshowp<=70){
            return 4;
        } else if(foreshowp<=80){
            return 3;
        } else if(foreshowp<=90){
            return 2;
        } else {
            return 1;
        }
    }



    /**
     * 肌电筛查：按分值评等级，小于2评D；2----3评D+；3----4评C；4----5评C+；
     * 5----6评B-；6----7评B；7----8评B+；8----9评A-；9----10评A；不小于10评A+。
     * @param qjxP 前静息评
     * @return
     */
    public static String getGrade(float qjxP){
        // Strict < comparisons make each band include its lower edge. So 7.0 and 7.9 both give
        // "B+" and 2.0 gives "D+". Anything below 2, including negatives, gives "D", and 10 or
        // more gives "A+".
        if(qjxP<2){
            return "D";
        }else if(qjxP<3){
            return  "D+";
        } else if(qjxP<4){
            return "C";
        } else if(qjxP<5){
            return "C+";
        } else if(qjxP<6){
            return  "B-";
        } else if(qjxP<7){
            return "B";
        } else if(qjxP<8){
            return "B+";
        } else if(qjxP<9){
            return "A-";
        } else if(qjxP<10){
            return "A";
        } else {
            return "A+";
        }
    }

    /**
     * 肌电筛查：LEVEL1：后静息波形占比
     * ：1--10%评10分、11--20%评9分、21--30%评8分、31---40%评７分、41-----50%评6分、51-----60%评5分、
     * 61-----70%评4分、71---80%评3分、81---90%评２分、91--100%评1分。
     * @param hjxByxs 后静息波形占比
     * @return
     */
    public static int getHjxByxsGrade(float hjxByxs){
        // Expects a fraction, not a percentage: 0.15 scores 9 and 0.95 scores 1. With <=
        // comparisons, a value at a band's upper edge takes that band's better score. Zero and
        // negative values score 10.
        if(hjxByxs<=0.1f){
            return 10;
        }else if(hjxByxs<=0.2f){
            return  9;
        } else if(hjxByxs<=0.3f){
            return 8;
        } else if(hjxByxs<=0.4f){
            return 7;
        } else if(hjxByxs<=0.5){
            return 6;
        } else if(hjxByxs<=0.6f){
            return 5;
        } else if(hjxByxs<=0.7){
            return 4;
        } else if(hjxByxs<=0.8f){
            return 3;
        } else if(hjxByxs<=0.9){
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * 肌电筛查：LEVEL1：
     * 后静息评：前静息过程中采集到的肌肉锻炼结束后的评。
     * 1--4评10分、5--6评9分、7--8评8分、9---10评７分、
     * 11-----12评6分、13-----15评5分、16-----18评4分、
     * 19---20评3分、21---25评２分、
     * 大于25评1分。
     * @param hjxPjz 后静息评
     * @return
     */
    public static int getHjxPjzGrade(float hjxPjz){
        // 只按整数部分比较
        hjxPjz = (int) hjxPjz;
        // Lower values score higher, in bands whose widths vary from 2 to 5 units. After
        // truncation, 12.7 counts as 12 and scores 6, 13 scores 5, and anything above 25 scores 1.
        if(hjxPjz<=4){
            return 10;
        }else if(hjxPjz<=6){
            return  9;
        } else if(hjxPjz<=8){
            return 8;
        } else if(hjxPjz<=10){
            return 7;
        } else if(hjxPjz<=12){
            return 6;
        } else if(hjxPjz<=15){
            return 5;
        } else if(hjxPjz<=18){
            return 4;
        } else if(hjxPjz<=20){
            return 3;
        } else if(hjxPjz<=25){
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * 肌电筛查：慢筋收缩持续比，:1--10%评10分、11--20%评9分、21--30%评8分、
     * 31---40%评７分、41-----50%评6分、51-----60%评5分、61-----70%评4分、
     * 71---80%评3分、81---90%评２分、91--100%评1分。
     * @param byxs 慢筋收缩持续比
     * @return
     */
    public static int getJzssByxsGrade(float byxs){
        // Uses the same fraction bands as getHjxByxsGrade. For example, 0.35 scores 7 and any
        // value above 0.9 scores 1.
        if(byxs<=0.1f){
            return 10;
        }else if(byxs<=0.2f){
            return  9;
        } else if(byxs<=0.3f){
            return 8;
        } else if(byxs<=0.4f){
            return 7;
        } else if(byxs<=0.5){
            return 6;
        } else if(byxs<=0.6f){
            return 5;
        } else if(byxs<=0.7){
            return 4;
        } else if(byxs<=0.8f){
            return 3;
        } else if(byxs<=0.9){
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * 肌电筛查：LEVEL1：放松所需时间：
     * 通过对比最后20%收缩与后静息过程中表面肌电值归零时间，
     * 小于0.2秒评10分，0.2---0.4评9分，0.5----0.9评8分，
     * 1------1.4评７分，1.5----1.9评6分，2------2.4评5分，
     * 2.5---2.9评4分，3------3.4评3分，3.5---3.9评2分，
     * 大于4秒评1分。
     * @param jzssfssj 放松所需时间
     * @return
     */
    public static int getJzssFssjGrade(float jzssfssj){
        // Strict < comparisons make each band include its lower edge, and shorter times score
        // higher. So 0.2 and 0.45 both score 9, 0.5 scores 8, and exactly 4.0 or more scores 1.
        if(jzssfssj<0.2){
            return 10;
        }else if(jzssfssj<0.5){
            return  9;
        } else if(jzssfssj<1){
            return 8;
        } else if(jzssfssj<1.5){
            return 7;
        } else if(jzssfssj<2){
            return 6;
        } else if(jzssfssj<2.5){
            return 5;
        } else if(jzssfssj<3){
            return 4;
        } else if(jzssfssj<3.5){
            return 3;
        } else if(jzssfssj<4){
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * 肌电筛查：慢筋收缩评，
     * 1--4评1分、5--7评2分、8--10评3分、
     * 11-----15评4分、16-----20评5分、21-----25评6分、
     * 26---30评7分、31---35评8分、36---40评9分、
     * 大于40评10分。
     * @param jzsspjz 慢筋收缩评
     * @return
     */
    public static int getJzssPjzGrade(float jzsspjz){
        // 只按整数部分比较
        jzsspjz = (int) jzsspjz;
        // Unlike most scorers here, higher values score higher. After truncation, 12.8 counts as
        // 12 and scores 4, and 40 scores 9. Anything above 40 scores 10, while zero and negatives
        // score 1.
        if(jzsspjz<=4){
            return 1;
        }else if(jzsspjz<=7){
            return  2;
        } else if(jzsspjz<=10){
            return 3;
        } else if(jzsspjz<=15){
            return 4;
        } else if(jzsspjz<=20){
            return 5;
        } else if(jzsspjz<=25){
            return 6;
        } else if(jzsspjz<=30){
            return 7;
        } else if(jzsspjz<=35){
            return 8;
        } else if(jzsspjz<=40){
            return 9;
        } else {
            return 10;
        }
    }

    /**
     * 肌电筛查：LEVEL1：放松所需时间：
     * 通过对比最后20%收缩与后静息过程中表面肌电值归零时间，
     * 小于0.2秒评10分，0.2---0.4评9分，0.5----0.9评8分，1------1.4评７分，
     * 1.5----1.9评6分，2------2.4评5分，2.5---2.9评4分，3------3.4评3分，
     * 3.5---3.9评2分，大于4秒评1分。
     * @param ksssFssj 放松所需时间
     * @return
     */
    public static int getKsssFssjGrade(float ksssFssj){
        // Uses the same bands as getJzssFssjGrade. For example, 1.2 scores 7 and 3.99 scores 2.
        if(ksssFssj<0.2){
            return 10;
        }else if(ksssFssj<0.5){
            return  9;
        } else if(ksssFssj<1){
            return 8;
        } else if(ksssFssj<1.5){
            return 7;
        } else if(ksssFssj<2){
            return 6;
        } else if(ksssFssj<2.5){
            return 5;
        } else if(ksssFssj<3){
            return 4;
        } else if(ksssFssj<3.5){
            return 3;
        } else if(ksssFssj<4){
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * 肌电筛查：
     * 快筋收缩评：
     * 1--5评1分、6--10评2分、11--15评3分、16-----20评4分、
     * 21-----25评5分、26-----30评6分、31---35评7分、
     * 36---40评8分、41---45评9分、46---50评10分。
     * @param ksssPjz  快筋收缩评
     * @return
     */
    public static int getKsssPjzGrade(float ksssPjz){
        // 只按整数部分比较
        ksssPjz = (int) ksssPjz;
        // Higher values score higher, in 5-unit bands. 45.9 truncates to 45 and scores 9, and 46
        // or more scores 10, so inputs above 50 also get 10.
        if(ksssPjz<=5){
            return 1;
        }else if(ksssPjz<=10){
            return  2;
        } else if(ksssPjz<=15){
            return 3;
        } else if(ksssPjz<=20){
            return 4;
        } else if(ksssPjz<=25){
            return 5;
        } else if(ksssPjz<=30){
            return 6;
        } else if(ksssPjz<=35){
            return 7;
        } else if(ksssPjz<=40){
            return 8;
        } else if(ksssPjz<=45){
            return 9;
        } else {
            return 10;
        }
    }

    /**
     * 肌电筛查：
     * 1--10评10分、11--20评9分、21--30评8分、31---40评７分、
     * 41-----50评6分、51-----60评5分、61-----70评4分、
     * 71---80评3分、81---90评２分、
     * 大于90评1分。
     * @param pld 评
     * @return
     */
    public static int getPldGrade(float pld){
        // 只按整数部分比较
        pld = (int) pld;
        // Uses the same banding as getFjcydGrade. For example, 55 scores 5, 90.5 truncates to 90
        // and scores 2, and 91 scores 1.
        if(pld<=10){
            return 10;
        }else if(pld<=20){
            return  9;
        } else if(pld<=30){
            return 8;
        } else if(pld<=40){
            return 7;
        } else if(pld<=50){
            return 6;
        } else if(pld<=60){
            return 5;
        } else if(pld<=70){
            return 4;
        } else if(pld<=80){
            return 3;
        } else if(pld<=90){
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * 肌电筛查：LEVEL1：前静息波形占比为前静息过程中的阳性波形百分比，
     * 当静息过程中出现过阳性波形但持续过程较短时，可被认为是静息过程中的干扰。
     * ，即小于0.1评10分，0.1--0.2评9分，0.21--0.3评8分，
     * 0.31--0.4评7分，0.41--0.5评6分，0.51--0.6评5分，
     * 0.61--0.7评4分，0.71-0.8评3分，0.81-0.9评2分，大于0.9评1分。
     * @param qjxByxs 前静息占比
     * @return
     */
    public static int getQjxByxsGrade(float qjxByxs){
        // Uses fraction bands with float literals in every comparison. For example, 0.1 scores 10,
        // 0.25 scores 8, and values above 0.9 score 1.
        if(qjxByxs<=0.1f){
            return 10;
        }else if(qjxByxs<=0.2f){
            return  9;
        } else if(qjxByxs<=0.3f){
            return 8;
        } else if(qjxByxs<=0.4f){
            return 7;
        } else if(qjxByxs<=0.5f){
            return 6;
        } else if(qjxByxs<=0.6f){
            return 5;
        } else if(qjxByxs<=0.7f){
            return 4;
        } else if(qjxByxs<=0.8f){
            return 3;
        } else if(qjxByxs<=0.9f){
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * 前静息评：LEVEL1：1--4评10分；5--6评9分；
     * 7--8评8分；9--10评7分；
     * 11--12评6分；13--15评5分；
     * 16--18评4分；19--20评3分；
     * 21--25评2分；大于25评1分
     * @param qjxPjz 前静息评
     * @return
     */
    public static int getQjxPjzGrade(float qjxPjz){
        // 只按整数部分比较
        qjxPjz = (int) qjxPjz;
        // Uses the same bands as getHjxPjzGrade. For example, 4.9 truncates to 4 and scores 10, 5
        // scores 9, and 19 scores 3.
        if(qjxPjz<=4){
            return 10;
        }else if(qjxPjz<=6){
            return  9;
        } else if(qjxPjz<=8){
            return 8;
        } else if(qjxPjz<=10){
            return 7;
        } else if(qjxPjz<=12){
            return 6;
        } else if(qjxPjz<=15){
            return 5;
        } else if(qjxPjz<=18){
            return 4;
        } else if(qjxPjz<=20){
            return 3;
        } else if(qjxPjz<=25){
            return 2;
        } else {
            return 1;
        }
    }

}
