/*
 * Loads a province, city and area hierarchy from a bundled JSON asset and shows it in a
 * three-level OptionsPickerView, reporting the chosen names through a callback. A single shared
 * instance holds three parallel lists: provinces, the city names of each province, and the area
 * names of each city, all indexed by the same positions. showPicker first loads these lists, then
 * turns a "Province-City" string into preselected positions before building the picker. The
 * callback is set separately and stays on the shared instance until replaced.
 */
package com.selviro.ysframework.cityChoice;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.selviro.ysframework.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CityChoiceHelper {

    private static final CityChoiceHelper ourInstance = new CityChoiceHelper();

    public static CityChoiceHelper getInstance() {
        return ourInstance;
    }

    private CityChoiceHelper() {
    }


    /**
     * options2Items.get(i) lists the city names of province i, and options3Items.get(i).get(j)
     * lists the areas of city j in that province; the picker relies on these positions matching
     * options1Items.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    public void initData(Context context) {
        initJsonData(context);
    }

    void initJsonData(Context context) {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(context, "province.json");//获取assets目录下的json文件数据

        // An unreadable asset or malformed JSON yields an empty or partial list rather than an
        // exception.
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        LogUtils.e("Gson 转成实体" + jsonBean.size());


        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份         
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）             
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int j = 0; j < jsonBean.get(i).getCityList().size(); j++) {//遍历该省份的所有城市                 
                String cityName = jsonBean.get(i).getCityList().get(j).getName();
                cityList.add(cityName);//添加城市

                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表
                LogUtils.e("Gson 转成实体" + cityList.size());

                // The area names are added to a fresh list, so the picker gets a plain ArrayList
                // for each city.
                city_AreaList.addAll(jsonBean.get(i).getCityList().get(j).getArea());
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }

            /**             * 添加城市数据             */
            options2Items.add(cityList);

            /**             * 添加地区数据             */
            options3Items.add(province_AreaList);
        }
    }

    private ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // Each array element is turned back into a string and mapped by Gson on its own; a
                // failure stops the loop and keeps the entries parsed so far.
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }


    public void showPicker(Context context, String city) {
        initData(context);//options1Items 中取出对应下标,options2Items 中取出对应下标,options3Items 中取出对应下标
        int provinceIndex = 0, cityIndex = 0;
        String[] split;
        // Only input with a dash preselects anything; e.g. "A-B" splits to [A, B] and sets both
        // indices, while "A-" splits to [A] because split drops trailing empty strings, so only
        // the province is set.
        if (city != null && !TextUtils.isEmpty(city) && city.contains("-")) {
            split = city.split("-");
            if (split.length > 1) {
                provinceIndex = getProvinceIndex(split[0]);
                //获取对应省份下的城市列表
                cityIndex = getCityIndex(provinceIndex, split[1]);
            } else if (split.length == 1) {
                provinceIndex = getProvinceIndex(split[0]);
            }
        }
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {//返回的分别是三个级别的选中位置
                String tx = "";
                // Each level falls back to an empty string when its list is empty, so a province
                // without cities reports "" for both city and area.
                String province = options1Items.size() > 0 ? options1Items.get(options1).getPickerViewText() : "";
                String c = (options2Items.size() > 0 && options2Items.get(options1).size() > 0) ? options2Items.get
                        (options1).get(options2)
                        : "";
                String area = "";
                if (options2Items.size() > 0 && options3Items.get(options1).size() > 0 &&
                        options3Items.get
                                (options1).get(options2).size() > 0) {
                    area = options3Items.get(options1).get(options2).get(options3);
                }
                if (cityPickCallback != null) {
                    cityPickCallback.onPick(province, c, area);
                }
            }
        })
                .setTitleText(context.getResources().getString(R.string.city_choice))
                .setDividerColor(context.getResources().getColor(R.color.box_border_color))
                .setSubCalSize(14)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(18)

                .setCancelColor(Color.WHITE)
                .setSubmitColor(Color.WHITE)
                .setTitleColor(Color.WHITE)
                .setTitleBgColor(context.getResources().getColor(R.color.title_color))
                .setTitleSize(16)
                .setSelectOptions(provinceIndex, cityIndex)
                .build();

        // The three lists are passed together as the linked first, second and third levels.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    private CityPickCallback cityPickCallback;

    public void setCityPickCallback(CityPickCallback cityPickCallback) {
        this.cityPickCallback = cityPickCallback;
    }

    public interface CityPickCallback {
        void onPick(String province, String city, String area);
    }

    /**
     * Returns the first case-insensitive name match, or 0 when none matches, so an unknown
     * province selects the first entry.
     */
    int getProvinceIndex(String ProviceName) {
        int index = 0;
        int size = options1Items.size();
        for (int i = 0; i < size; i++) {
            String name = options1Items.get(i).getName();
            if (name.equalsIgnoreCase(ProviceName)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Looks only among the cities of the given province and also falls back to 0; the province
     * index must be within options2Items.
     */
    int getCityIndex(int Provinceindex, String cityName) {
        int index = 0;
        List<String> cities = options2Items.get(Provinceindex);
        int size = cities.size();
        for (int i = 0; i < size; i++) {
            if (cities.get(i).equalsIgnoreCase(cityName)) {
                index = i;
                break;
            }
        }
        return index;
    }
}
