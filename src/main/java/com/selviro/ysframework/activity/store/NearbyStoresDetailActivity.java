/*
 * Shows one store's details from a StoresInfoBean handed over through getValue: a picture pager, a
 * service list, the name and address, an open-or-resting label with the hours, and buttons for
 * directions, chat and phone. init runs initData first, which converts the bean's picture and
 * service lists into DTO lists, builds one ImageView per picture and sets the hours label.
 * initViews then binds the pager, initAdapter attaches both lists to the pager and the
 * RecyclerView, and initTextView fills the name and address. storesInfoBean stays in a field so
 * the click handlers can read its coordinates, name, memberId, avatar and phone.
 */
package com.selviro.ysframework.activity.store;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.hyphenate.easeui.liteOrm.util.ImUserBaseServiceImp;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.utils.DateUtils;
import com.selviro.easeUi.activity.ChatActivity;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.activity.game.dto.StorePictureListDto;
import com.selviro.ysframework.activity.game.okhttp.StoresInfoBean;
import com.selviro.ysframework.activity.store.adapter.NearbyStoresDetailPagerAdapter;
import com.selviro.ysframework.activity.store.adapter.StoresServeListAdapter;
import com.selviro.ysframework.activity.store.dto.StoresServeListDto;
import com.selviro.ysframework.utils.MapUtils;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class NearbyStoresDetailActivity extends BaseActivity {
    private ViewPager viewPager;
    /**
     * Package that the openBaiduMap intent is restricted to through setPackage.
     */
    private static final String BAIDUMAP_PACKAGENAME = "com.baidu.BaiduMap";
    boolean isRunning = false;
    private int[] imageResIds;
    /**
     * One Glide-loaded ImageView per store picture, in the bean's order; filled in initData and
     * handed to the pager adapter in initAdapter.
     */
    private ArrayList<ImageView> imageViewList;// 轮播图列表

    /**
     * 前一个被选中的position
     */
    private int previousSelectedPosition = 0;
    @ViewInject(R.id.tv_dstores_time)
    private TextView tv_dstores_time;
    @ViewInject(R.id.rl_dstores_call)
    private RelativeLayout rl_dstores_call;
    @ViewInject(R.id.tv_dstores_name)
    private TextView tv_dstores_name;
    @ViewInject(R.id.tv_dstores_adress)
    private TextView tv_dstores_adress;
    @ViewInject(R.id.rv_dstores_serve_list)
    private RecyclerView rv_dstores_serve_list;
    /**
     * Store passed in by the caller; initData sets it, and initTextView and every click handler
     * read it, so initData must run before any of them.
     */
    private StoresInfoBean storesInfoBean;
    StoresServeListAdapter mAdaper;
    /**
     * Service rows converted from the bean in initData and handed by reference to the RecyclerView
     * adapter in initAdapter.
     */
    private List<StoresServeListDto> servelist;

    @Override
    protected int setLayoutId() {
        return R.layout.actiyity_nearbystores_detail;
    }

    @Override
    protected void init() {
        // Order matters: initAdapter needs imageViewList and servelist from initData and viewPager
        // from initViews, so it has to come after both.
        initData();
        initViews();
        initAdapter();
        initTextView();

    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.dstores_view_pager);
        //给viewPager添加滑动监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reduces the raw pager position modulo the number of pictures, so position 5 with
                // 3 pictures records index 2.
                int newPosition = position % imageViewList.size();
                previousSelectedPosition = newPosition;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initData() {
        List<StorePictureListDto> banners = new ArrayList<>();
        // The cast expects the starting screen to have passed a StoresInfoBean; a value of any
        // other type throws ClassCastException here.
        storesInfoBean = (StoresInfoBean) getValue();
        LogUtils.e("storesInfoBean" + storesInfoBean.getServiceEndTime());
        LogUtils.e("storesInfoBean" + storesInfoBean.getServiceStartTime());
        StorePictureListDto storePictureListDto = new StorePictureListDto();
        Gson gson = new Gson();
        // Round-trips the picture list through JSON so each element, whatever type the getter
        // returns, is rebuilt as a StorePictureListDto by matching field names. A null list
        // serializes to JSON null, and getAsJsonArray then throws IllegalStateException, so the
        // bean must carry a list, even an empty one.
        String s = gson.toJson(storesInfoBean.getMemberStorePictureList());
        JsonParser jsonParser = new JsonParser();
        JsonArray array = jsonParser.parse(s).getAsJsonArray();
        for (JsonElement jsonElement : array) {
            StorePictureListDto gradeList = gson.fromJson(jsonElement, StorePictureListDto.class);
            banners.add(gradeList);
        }
        StoresServeListDto storesServeListDto;
        servelist = new ArrayList<>();
        Gson gson2 = new Gson();
        // Same JSON round-trip for the services, reusing the one parser; each element becomes a
        // StoresServeListDto appended to servelist in the bean's order.
        String s2 = gson2.toJson(storesInfoBean.getMemberStoreServiceList());
        JsonArray array2 = jsonParser.parse(s2).getAsJsonArray();
        for (JsonElement jsonElement : array2) {
            storesServeListDto = gson2.fromJson(jsonElement, StoresServeListDto.class);
            servelist.add(storesServeListDto);
            LogUtils.e("servelist" + servelist.get(0).getName());
        }
        LogUtils.e("initData" + s);
        if (!banners.isEmpty()) {
            LogUtils.e("initData" + banners.get(0).getUrl());
        }

        imageViewList = new ArrayList<>();// 轮播图

        // 初始化轮播图
        for (int i = 0; i < banners.size(); i++) {
            ImageView imageView = new ImageView(this);
            Glide.with(this).load(banners.get(i).getUrl()).into(imageView);
            //设置图片填充方式
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageViewList.add(imageView);
        }
        String dateThree = DateUtils.getDateThree();
        String date = DateUtils.getDate();
        // Today's date from DateUtils.getDate is prefixed to the store's end and start times, so
        // hours 09:00-21:00 on date D give "D 21:00" and "D 09:00", passed together with the
        // getDateThree value. The returned boolean only chooses which of the two status prefixes
        // goes before the same start-end text.
        boolean dateFour = DateUtils.getDateFour(date+" "+storesInfoBean.getServiceEndTime(), date+" "+storesInfoBean.getServiceStartTime(), dateThree);
        if(dateFour){
            tv_dstores_time.setText("\u8425\u4e1a\u4e2d | \u8425\u4e1a\u65f6\u95f4\uff1a" + storesInfoBean.getServiceStartTime() + "-" + storesInfoBean.getServiceEndTime());
        }
        else {
            tv_dstores_time.setText("\u4f11\u606f\u4e2d | \u8425\u4e1a\u65f6\u95f4\uff1a" + storesInfoBean.getServiceStartTime() + "-" + storesInfoBean.getServiceEndTime());
        }


    }

    private void initAdapter() {
        previousSelectedPosition = 0;
        NearbyStoresDetailPagerAdapter pagerAdapter = new NearbyStoresDetailPagerAdapter();
        pagerAdapter.setConten(this);
        pagerAdapter.setimageViewList(imageViewList);
        // The pager adapter receives this activity as its context and the prebuilt ImageViews;
        // setCurrentItem(1) opens the pager on its second page rather than the first.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(1);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        //设置为垂直布局，这也是默认的
        manager.setOrientation(OrientationHelper.VERTICAL);
        //设置布局管理器
        rv_dstores_serve_list.setLayoutManager(manager);
        // StoresServeListAdapter renders servelist, which must already be populated by initData
        // because only the reference is handed over.
        mAdaper = new StoresServeListAdapter(this);
        mAdaper.setList(servelist);
        //设置适配器
        rv_dstores_serve_list.setAdapter(mAdaper);
    }

    private void initTextView() {
        tv_dstores_name.setText(storesInfoBean.getName());
        tv_dstores_adress.setText(storesInfoBean.getAddress());
    }

    @OnClick({R.id.rl_dstores_goit, R.id.rl_dstores_im, R.id.rl_dstores_call})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_dstores_goit:
                // openMap is preferred and openBaiduMap is the second choice, each given the
                // store's lat and lon; when none of the checked apps is installed a short toast is
                // shown instead.
                if (MapUtils.isGdMapInstalled()) {
                    openMap(storesInfoBean.getLat(), storesInfoBean.getLon());
                } else if (MapUtils.isBaiduMapInstalled()) {
                    openBaiduMap(storesInfoBean.getLat(), storesInfoBean.getLon());

                } else if (MapUtils.isTencentMapInstalled()) {
                    // 腾讯地图

                } else {
                    Toast.makeText(this, "\u6ca1\u6709\u5b89\u88c5\u5916\u90e8\u5730\u56fe\u5e94\u7528\uff0c\u8bf7\u5b89\u88c5\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_dstores_im:
                // The chat peer id is "member_" plus the store's memberId. Its avatar and name are
                // saved under that id before ChatActivity starts with the same id as the "userId"
                // extra, so both strings must stay identical.
                ImUserBaseServiceImp.getInstance().save("member_" + storesInfoBean.getMemberId(), storesInfoBean.getAvatar(), storesInfoBean.getName());
                startActivity(new Intent(NearbyStoresDetailActivity.this, ChatActivity.class).putExtra("userId", "member_" + storesInfoBean.getMemberId()));
                break;
            case R.id.rl_dstores_call:
                LogUtils.e(storesInfoBean.getPhone());
                callPhone(storesInfoBean.getPhone());
                break;
            default:
                break;
        }

    }

    public void callPhone(String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in, so the user confirms the
        // call and no call permission is required; a null phone becomes the text "tel:null".
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 高德（GCJ-02）坐标转百度（BD-09）坐标
     */
    private static double[] gaoDeToBaidu(double gg_lon, double gg_lat) {
        double x = gg_lon, y = gg_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * 52.35987755982988);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new double[]{bd_lon, bd_lat};
    }

    /**
     * 调用高德地图查看门店位置
     *
     * @param lat 纬度
     * @param lon 经度
     */
    private void openMap(double lat, double lon) {
        LogUtils.e("openMap" + lat + "-" + lon);
        // A latitude of exactly 0 is treated as missing coordinates and skips the launch without
        // any message.
        if (lat != 0) {
            Intent intent;
            try {
                // Intent.getIntent parses the URI string into an Intent. The store name is
                // URI-encoded so spaces or & in it cannot split the query, and a malformed URI is
                // only logged.
                intent = Intent.getIntent("androidamap://viewMap?sourceApplication=XX" +
                        "&poiname=" + Uri.encode(storesInfoBean.getName()) +
                        "&lat=" + lat +
                        "&lon=" + lon +
                        "&dev=0");
                startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开百度地图
     *
     * @param lat 纬度
     * @param lon 经度
     */
    private void openBaiduMap(double lat, double lon) {
        Uri mUri;
        LogUtils.e("\u5750\u6807" + lat + "-----" + lon);
        try {
            // The URI carries "lat,lon" and the encoded store name, and it names the coordinate
            // system through coord_type. If startActivity fails, for example because the pinned
            // package cannot take the intent, the exception is caught and only logged.
            String uri = "baidumap://map/geocoder?location=" + lat + "," + lon + "&name=" + Uri.encode(storesInfoBean.getName()) + "&coord_type=gcj02";
            mUri = Uri.parse(uri);

            Intent mIntent = new Intent();
            mIntent.setPackage(BAIDUMAP_PACKAGENAME);
            mIntent.setData(mUri);
            startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
