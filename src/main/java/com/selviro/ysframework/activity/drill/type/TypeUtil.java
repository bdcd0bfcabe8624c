/*
 * Maps drill type codes to record titles and to a custom slot number, and keeps two
 * comma-separated lists of type codes. Both methods switch on the exact, case-sensitive code
 * string. A null code therefore throws NullPointerException, and a code in another case, such as
 * "jdswfkxl", counts as unknown.
 */
package com.selviro.ysframework.activity.drill.type;

import android.content.Context;

public class TypeUtil {
    /**
     * Holds every code in RECORD_TYPE plus swfksl and kfqsl, in one string with no spaces, so
     * splitting on a comma yields bare codes.
     */
    public static String RECORD_ALL_TYPE = "chcr,chcr2,chcr3,rxgbt,rxzs,rfby,zgfj,zgfj2,zgfj3,fzjkf,chpn,chhf,p1,p2,p3,p4,p5,p6,zdy1,zdy2,zdy3,p7,p8,p9,p10,pdjpg,swfksl,kfqsl,JDSWFKXL,JDCFXL,PNXL,JDPDJPG";
    public static String RECORD_TYPE = "chcr,chcr2,chcr3,rxgbt,rxzs,rfby,zgfj,zgfj2,zgfj3,fzjkf,chpn,chhf,p1,p2,p3,p4,p5,p6,zdy1,zdy2,zdy3,p7,p8,p9,p10,pdjpg,JDSWFKXL,JDCFXL,PNXL,JDPDJPG";

    /**
     * 根据训练类型返回记录标题，未知类型返回P1记录
     *
     * @param type 训练类型
     * @return 记录标题
     */
    public static String recordTitle(Context context, String type) {
        String s;
        // Codes with no case of their own fall to the default title: p1, kfqsl and any unknown
        // string. For example, recordTitle(context, "kfqsl") returns the same P1 title as "p1".
        switch (type) {
            case "chcr":
                s = "产后催乳记录";
                break;
            case "chcr2":
                s = "产后催乳2记录";
                break;
            case "chcr3":
                s = "产后催乳3记录";
                break;
            case "rxgbt":
                s = "乳腺管不通记录";
                break;
            case "rfby":
                s = "乳房保养记录";
                break;
            case "rxzs":
                s = "乳腺增生记录";
                break;
            case "zgfj":
                s = "子宫复旧记录";
                break;
            case "zgfj2":
                s = "子宫复旧2记录";
                break;
            case "zgfj3":
                s = "子宫复旧3记录";
                break;
            case "fzjkf":
                s = "腹直肌康复记录";
                break;
            case "chhf":
                s = "产后恢复记录";
                break;
            case "chpn":
                s = "产后排尿记录";
                break;
            case "p2":
                s = "P2记录";
                break;
            case "p3":
                s = "P3记录";
                break;
            case "p4":
                s = "P4记录";
                break;
            case "p5":
                s = "P5记录";
                break;
            case "p6":
                s = "P6记录";
                break;
            case "p7":
                s = "P7记录";
                break;
            case "p8":
                s = "P8记录";
                break;
            case "p9":
                s = "P9记录";
                break;
            case "p10":
                s = "P10记录";
                break;
            case "zdy1":
                s = "自定义1记录";
                break;
            case "zdy2":
                s = "自定义2记录";
                break;
            case "zdy3":
                s = "自定义3记录";
                break;
            // swfkxl and swfksl share one title. Only swfksl appears in RECORD_ALL_TYPE, and
            // neither appears in RECORD_TYPE.
            case "swfkxl":
            case "swfksl":
                s = "压力生物反馈训练记录";
                break;
            case "pdjpg":
                s = "压力盆底肌评估记录";
                break;
            case "JDSWFKXL":
                s = "肌电生物反馈训练记录";
                break;
            case "JDCFXL":
                s = "肌电触发训练记录";
                break;
            case "PNXL":
                s = "控尿训练记录";
                break;
            case "JDPDJPG":
                s = "肌电盆底肌评估记录";
                break;
            default:
                s = "P1记录";
                break;
        }
        return s;
    }

    /**
     * Returns the custom slot number for zdy1 to zdy3, so "zdy2" gives 2, and -1 for every other
     * code. A result above zero therefore marks a custom type.
     */
    public static int flag(String type) {
        switch (type) {
            case "zdy1":
                return 1;
            case "zdy2":
                return 2;
            case "zdy3":
                return 3;
            default:
                return -1;
        }
    }

}
