/*
 * Lists stores near the device: it reads a network location fix, sends lat, lon, the login token
 * and an optional picked region to findInstitutionsInfo, sorts the returned stores by great-circle
 * distance, and shows copies whose address is prefixed with that distance. Each of the three
 * filter buttons only changes shared state (selectWay, selectState, addressInfo) and calls
 * getNetworkLocation again, so every refresh takes the same query, sort and display path. The last
 * fix is kept in the static lat and lon, which the sort and setSelectWay read once the reply
 * arrives. Tapping a row copies the store into a new bean and opens NearbyStoresDetailActivity
 * with it.
 */
package com.selviro.ysframework.activity.store;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.activity.game.dto.base.ListDataDto;
import com.selviro.ysframework.activity.game.okhttp.StoresInfoBean;
import com.selviro.ysframework.activity.store.adapter.NearbyStoresListAdapter;
import com.selviro.ysframework.activity.store.adapter.StoresAddressSelectAdapter;
import com.selviro.ysframework.cityChoice.CityChoiceHelper;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.utils.LocationUtils;

import java.util.ArrayList;
import java.util.List;

public class NearbyStoresListActivity extends BaseActivity {
    private NearbyStoresListAdapter mAdaper;
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.rl_btn1)
    private RelativeLayout rl_btn1;
    @ViewInject(R.id.rl_btn2)
    private RelativeLayout rl_btn2;
    @ViewInject(R.id.rl_btn3)
    private RelativeLayout rl_btn3;
    @ViewInject(R.id.tv_address1)
    private TextView tv_address1;
    @ViewInject(R.id.rv_naearby_stores_list)
    private RecyclerView rv_naearby_stores_list;
    /**
     * 选择方式
     */
    private int selectWay = 0;
    /**
     * 距离正逆序
     */
    private boolean selectState = true;
    private StoresAddressSelectAdapter selectAdapter;
    /**
     * City plus area text from the picker, sent with every query; null until a city is picked, and
     * emptied by the reset button.
     */
    private String addressInfo;
    /**
     * 当前纬度
     */
    private static double lat;
    /**
     * 当前经度
     */
    private static double lon;
    private boolean flag;
    /**
     * Equatorial radius of the WGS-84 ellipsoid in metres, used here as the radius of a sphere, so
     * DistanceOfTwoPoints returns metres.
     */
    private static final double EARTH_RADIUS = 6378137.0;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_naearbystores_list;
    }

    @Override
    protected void init() {
        initView();
    }

    private void initView() {

        // Captured before any click so the reset button can restore the layout's initial address
        // text.
        final CharSequence defaultAddressText = tv_address1.getText();

        rl_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker callback stores city plus area as the query text (city "A" and area
                // "B" give "AB"), shows only the area in the label, and reruns the query.
                CityChoiceHelper.getInstance().showPicker(NearbyStoresListActivity.this, "\u8bf7\u9009\u62e9\u57ce\u5e02");
                CityChoiceHelper.getInstance().setCityPickCallback(new CityChoiceHelper.CityPickCallback() {
                    @Override
                    public void onPick(String province, String city, String area) {
                        addressInfo = city + area;
                        tv_address1.setText(area);
                        getNetworkLocation();
                    }
                });
            }
        });
        rl_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the distance order: from the initial state the first tap gives selectWay
                // 1 (farthest first) and the next tap gives 0 again. Each tap re-queries, so the
                // new order is applied to fresh data.
                if (selectState) {
                    selectWay = 1;
                    selectState = false;
                } else {
                    selectWay = 0;
                    selectState = true;
                }
                getNetworkLocation();
            }
        });
        rl_btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the initial order and address label, and clears the region so the next
                // query is sent with an empty region.
                selectWay = 0;
                selectState = true;
                addressInfo = "";
                tv_address1.setText(defaultAddressText);
                getNetworkLocation();
            }
        });
        // A single placeholder row stays on screen until a reply with stores replaces the list.
        List<StoresInfoBean> list = new ArrayList<StoresInfoBean>();
        for (int i = 0; i < 1; i++) {
            StoresInfoBean StoresInfoBean = new StoresInfoBean();
            StoresInfoBean.setName("\u6682\u65e0\u9644\u8fd1\u95e8\u5e97\u4fe1\u606f");
            list.add(StoresInfoBean);
        }
        LinearLayoutManager manager = new LinearLayoutManager(NearbyStoresListActivity.this);
        //设置为垂直布局，这也是默认的
        manager.setOrientation(OrientationHelper.VERTICAL);
        //设置布局管理器
        rv_naearby_stores_list.setLayoutManager(manager);
        mAdaper = new NearbyStoresListAdapter(NearbyStoresListActivity.this);
        mAdaper.setList(list);
        //设置适配器
        rv_naearby_stores_list.setAdapter(mAdaper);
        mTitleBar.setTitle(R.string.nearby_stores_text);
        // The first query runs right after the permission request without waiting for the user's
        // answer. With no fix it only shows a toast, and onRequestPermissionsResult queries again
        // once access is granted.
        initPermission();
        getNetworkLocation();
    }

    private void initPermission() {
        // On API 23 and later both coarse and fine location must be granted at runtime; if either
        // is missing, both are requested under request code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            } else {
                flag = true;
            }
        } else {
            flag = true;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only on request code 1 with a non-empty result. A single denied permission returns
        // without querying, and only when all are granted does a new query start.
        if (requestCode == 1 && grantResults.length > 0) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            flag = true;
            getNetworkLocation();
        }
    }

    @OnClick({R.id.tv_location_gdio})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_location_gdio:

                break;

            default:
                break;
        }

    }

    public void getGPSLocation() {
        Location location = LocationUtils.getGPSLocation(NearbyStoresListActivity.this);
        if (location == null) {
            LocationUtils.addLocationListener(NearbyStoresListActivity.this, LocationManager.GPS_PROVIDER, new LocationUtils.ILocationListener() {
                @Override
                public void onSuccessLocation(Location location) {
                    if (location != null)
                        Toast.makeText(NearbyStoresListActivity.this, "gps onSuccessLocation location:  " + "lat==" + location.getLatitude() + "     lng==" + location.getLongitude(), Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(NearbyStoresListActivity.this, "gps location is null", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(NearbyStoresListActivity.this, "gps location: " + "lat==" + location.getLatitude() + "  lng==" + location.getLongitude(), Toast.LENGTH_SHORT).show();
        }
    }

    //需要获取权限ACCESS_COARSE_LOCATION，ACCESS_FINE_LOCATION
    private void getNetworkLocation() {
        Location location = LocationUtils.getNetWorkLocation(NearbyStoresListActivity.this);
        // With no network fix the method stops after a toast and sends no request, so the list
        // keeps whatever it showed before.
        if (location == null) {
            Toast.makeText(NearbyStoresListActivity.this, "net location is null", Toast.LENGTH_SHORT).show();
        } else {
            // The fix goes into the static fields before the request because the sort and
            // setSelectWay measure distances from them when the reply comes back.
            lon = location.getLongitude();
            lat = location.getLatitude();
            LogUtils.e("\u83b7\u53d6\u5230\u7684\u5730\u5740:" + addressInfo);
            getHttp().findInstitutionsInfo(location.getLatitude(), location.getLongitude(), getToken(), addressInfo, new RequestListener<ListDataDto<StoresInfoBean>>() {
                @Override
                public void onSuccess(ListDataDto<StoresInfoBean> dto) {
                    // An empty reply rebuilds the layout manager and creates a new adapter holding
                    // one placeholder row, then returns before sorting; mAdaper then refers to
                    // this new adapter for later refreshes.
                    if (dto.getData().size() == 0) {
                        List<StoresInfoBean> list = new ArrayList<StoresInfoBean>();
                        for (int i = 0; i < 1; i++) {
                            StoresInfoBean StoresInfoBean = new StoresInfoBean();
                            StoresInfoBean.setName("\u6682\u65e0\u9644\u8fd1\u95e8\u5e97\u4fe1\u606f");
                            list.add(StoresInfoBean);
                        }
                        LinearLayoutManager manager = new LinearLayoutManager(NearbyStoresListActivity.this);
                        //设置为垂直布局，这也是默认的
                        manager.setOrientation(OrientationHelper.VERTICAL);
                        //设置布局管理器
                        rv_naearby_stores_list.setLayoutManager(manager);
                        mAdaper = new NearbyStoresListAdapter(NearbyStoresListActivity.this);
                        mAdaper.setList(list);
                        //设置适配器
                        rv_naearby_stores_list.setAdapter(mAdaper);
                        return;
                    }
                    new ArrayList<>();
                    // Sorting changes the returned list in place, so setSelectWay(dto.getData())
                    // below receives the sorted order.
                    List<StoresInfoBean> serveRs = dto.getData();
                    switch (selectWay) {
                        case 0:
                            // Bubble sort, nearest first: each pass swaps neighbours whose left
                            // store is farther, so distances [500, 120, 300] become [120, 500,
                            // 300] and then [120, 300, 500] in the first pass. Comparing
                            // doubleToLongBits matches comparing the values here because the
                            // distances are never negative, and non-negative doubles order the
                            // same as their bit patterns. Both distances are recomputed on every
                            // comparison.
                            for (int x = 0; x < serveRs.size() - 1; x++) {
                                for (int y = 1; y < serveRs.size() - x; y++) {
                                    if (Double.doubleToLongBits(DistanceOfTwoPoints(lat, lon, serveRs.get(y - 1).getLat(), serveRs.get(y - 1).getLon())) > Double.doubleToLongBits(DistanceOfTwoPoints(lat, lon, serveRs.get(y).getLat(), serveRs.get(y).getLon()))) {
                                        StoresInfoBean temp = serveRs.get(y - 1);
                                        serveRs.set(y - 1, serveRs.get(y));
                                        serveRs.set(y, temp);
                                    }
                                }
                            }
                            break;
                        case 1:
                            // Same pass structure with the comparison reversed, so the farthest
                            // store ends up first.
                            for (int x = 0; x < serveRs.size() - 1; x++) {
                                for (int y = 1; y < serveRs.size() - x; y++) {
                                    if (Double.doubleToLongBits(DistanceOfTwoPoints(lat, lon, serveRs.get(y - 1).getLat(), serveRs.get(y - 1).getLon())) < Double.doubleToLongBits(DistanceOfTwoPoints(lat, lon, serveRs.get(y).getLat(), serveRs.get(y).getLon()))) {
                                        StoresInfoBean temp = serveRs.get(y - 1);
                                        serveRs.set(y - 1, serveRs.get(y));
                                        serveRs.set(y, temp);
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    setSelectWay(dto.getData());
                    LogUtils.e("\u5468\u56f4\u95e8\u5e97\u6570\u91cf" + dto.getData().size());
                    // Reading index 0 cannot fail here because the empty reply returned earlier.
                    LogUtils.e("" + dto.getData().get(0).getName());
                }
            });
        }
    }

    /**
     * Builds display copies instead of editing the reply's beans. Each address becomes the
     * distance in metres, a unit suffix, " | " and the original address, for example 1234.0, the
     * suffix, " | " and then the street text. The copies replace the adapter's list in sorted
     * order, and notifyDataSetChanged redraws it.
     */
    private void setSelectWay(List<StoresInfoBean> dto) {
        List<StoresInfoBean> servelist = new ArrayList<>();
        for (int i = 0; i < dto.size(); i++) {
            StoresInfoBean storesInfoBean = new StoresInfoBean();
            storesInfoBean.setName(dto.get(i).getName());
            storesInfoBean.setAddress(DistanceOfTwoPoints(lat, lon, dto.get(i).getLat(), dto.get(i).getLon()) + "\u7c73" + " | " + dto.get(i).getAddress());
            storesInfoBean.setAvatar(dto.get(i).getAvatar());
            storesInfoBean.setMemberStorePictureList(dto.get(i).getMemberStorePictureList());
            storesInfoBean.setMemberStoreServiceList(dto.get(i).getMemberStoreServiceList());
            storesInfoBean.setLat(dto.get(i).getLat());
            storesInfoBean.setLon(dto.get(i).getLon());
            storesInfoBean.setServiceEndTime(dto.get(i).getServiceEndTime());
            storesInfoBean.setServiceStartTime(dto.get(i).getServiceStartTime());
            storesInfoBean.setPhone(dto.get(i).getPhone());
            storesInfoBean.setMemberId(dto.get(i).getMemberId());
            LogUtils.e("\u7535\u8bdd" + dto.get(i).getPhone());
            servelist.add(storesInfoBean);
        }
        mAdaper.setList(servelist);
        mAdaper.notifyDataSetChanged();
        // The listener is set again on every refresh. On a tap it copies name, pictures, services,
        // coordinates, address, hours, phone and memberId into a fresh bean and starts
        // NearbyStoresDetailActivity, which casts the value it receives back to StoresInfoBean.
        mAdaper.setListener(new NearbyStoresListAdapter.onStoresInfoListener() {
            @Override
            public void storesInfo(StoresInfoBean data) {
                LogUtils.e("\u70b9\u51fb\u9009\u4e2d\u95e8\u5e97-----------" + data.getPhone());
                StoresInfoBean storesInfoBean = new StoresInfoBean();
                storesInfoBean.setName(data.getName());
                storesInfoBean.setMemberStorePictureList(data.getMemberStorePictureList());
                storesInfoBean.setMemberStoreServiceList(data.getMemberStoreServiceList());
                storesInfoBean.setLat(data.getLat());
                storesInfoBean.setLon(data.getLon());
                storesInfoBean.setAddress(data.getAddress());
                storesInfoBean.setServiceStartTime(data.getServiceStartTime());
                storesInfoBean.setServiceEndTime(data.getServiceEndTime());
                storesInfoBean.setPhone(data.getPhone());
                storesInfoBean.setMemberId(data.getMemberId());
                showActivity(NearbyStoresDetailActivity.class, storesInfoBean);
            }
        });
    }


    private void getBestLocation() {
        //构建位置查询条件
        Criteria criteria = new Criteria();
        //电量要求:低
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        //是否查询海拔:是
        criteria.setAltitudeRequired(true);
        //方位精度:中
        criteria.setBearingAccuracy(Criteria.ACCURACY_MEDIUM);
        //查询精度:高
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        Location location = LocationUtils.getBestLocation(NearbyStoresListActivity.this, criteria);
        if (location == null) {
            Toast.makeText(NearbyStoresListActivity.this, " best location is null", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(NearbyStoresListActivity.this, "best location: " + "lat==" + location.getLatitude() + " lng==" + location.getLongitude(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Haversine great-circle distance between two points given in degrees: a and b are the
     * latitude and longitude differences in radians, and s is the central angle scaled by
     * EARTH_RADIUS into metres. For both points the argument order is latitude then longitude, as
     * the callers pass them.
     */
    public static double DistanceOfTwoPoints(double lat1, double lng1, double lat2, double lng2) {

        double radLat1 = rad(lat1);

        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lng1) - rad(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        // Math.round returns a long, and dividing by the int 10000 is integer division, so the
        // result is whole metres: 1234.56789 gives 12345679 / 10000 = 1234, returned as 1234.0.
        s = Math.round(s * 10000) / 10000;
        return s;

    }

    private static double rad(double d) {
        // Degrees to radians, so 180 becomes π and 90 becomes π/2.
        return d * Math.PI / 180.0;
    }
}
