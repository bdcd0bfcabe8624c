/*
 * Static helpers that read and write lists through SPHelper, keeping record dates and training
 * image URLs apart by appending data or imgUrl to the type key.
 */
package com.selviro.ysframework.activity.drill.record;

import android.content.Context;

import com.selviro.ysframework.userful.SPHelper;

import java.util.List;

public class SharedUtil {


    /**
     * 保存日期数据
     */
    public static void saveRecordDate(Context context, String type , List list){
        // The suffix separates the date list from the image list saved for the same type.
        type = type + "data";
        SPHelper.putList(type,list);
    }

    /**
     * 读取日期
     */
    public static List readRecordDate(Context context,String type,Class clazz){
        type = type + "data";
        return SPHelper.getList(type,clazz);
    }

    public static void saveDrillImgUrl(Context context,String type,List list){
        type = type + "imgUrl";
        SPHelper.putList(type,list);
    }

    public static List readDrillImgUrl(Context context,String type,Class clazz){
        type = type + "imgUrl";
        return SPHelper.getList(type,clazz);
    }
}
