/*
 * Shows nearby stores as markers on an AMap map, with a detail panel for the store the user taps.
 * Setup forwards the map lifecycle, asks for location permission and reads a network fix, which is
 * sent to findInstitutionsInfo. Each returned store is copied into list with its distance
 * prepended to the address, and it gets a marker whose object is its list index. Tapping a marker
 * saves that index in markeNum and fills the panel, or swaps the panel for a "more" button on a
 * repeat tap. The panel buttons then chat with, dial or navigate to list.get(markeNum).
 */
package com.selviro.ysframework.activity.store;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.hyphenate.easeui.liteOrm.util.ImUserBaseServiceImp;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.ys.module.utils.DateUtils;
import com.selviro.easeUi.activity.ChatActivity;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.activity.game.dto.base.ListDataDto;
import com.selviro.ysframework.activity.game.okhttp.StoresInfoBean;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.utils.LocationUtils;
import com.selviro.ysframework.utils.MapUtils;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class NearbyStoresActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener, AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Map controller taken from mMapView in initMap; markers, the camera and onDestroy cleanup all
     * go through it.
     */
    AMap aMap;

    @ViewInject(R.id.rl_map_stores_info)
    private RelativeLayout rl_map_stores_info;


    /**
     * Holds only the most recently added store marker; earlier markers are reachable only through
     * aMap.
     */
    private Marker locationMarker;
    /**
     * Stores from the latest non-empty response, in server order; a marker's object and markeNum
     * are indexes into this list, which stays null until such a response arrives.
     */
    List<StoresInfoBean> list;

    @ViewInject(R.id.ll_map_stores_info)
    private LinearLayout ll_map_stores_info;

    @ViewInject(R.id.rl_map_stores_more)
    private RelativeLayout rl_map_stores_more;

    @ViewInject(R.id.tv_cstores_name)
    private TextView tv_cstores_name;
    @ViewInject(R.id.tv_cstores_adress)
    private TextView tv_cstores_adress;

    /**
     * lon and lat hold the last network fix and serve as the origin for each store's distance;
     * being static, they outlive a single instance.
     */
    private static double lon;
    private static double lat;
    /**
     * Set on every marker tap, including the repeat tap that hides the panel, so the buttons keep
     * acting on the last tapped store.
     */
    private int markeNum; //点击标点的标记markerid


    /**
     * Earth radius in metres; DistanceOfTwoPoints multiplies the central angle by it, so its
     * results are in metres.
     */
    private static final double EARTH_RADIUS = 6378137.0;

    @ViewInject(R.id.tv_cstores_time)
    private TextView tv_cstores_time;//营业时间


    @ViewInject(R.id.tb_title)
    private TitleBar tb_title;//头部

    @Override
    protected int setLayoutId() {
        return R.layout.activity_nearby_stores;
    }

    @Override
    protected void init() {

        initMap();
    }

    MapView mMapView = null;

    /**
     * 初始化地图
     */
    private void initMap() {
        //获取地图控件引用
        Bundle paramBundle = getIntent().getExtras();
        // MapView needs onCreate before getMap; it receives the launching intent's extras, which
        // may be null.
        mMapView = (MapView) findViewById(R.id.map);
        mMapView.onCreate(paramBundle);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }

        // requestPermissions answers asynchronously, so on first launch the location lookup below
        // runs before the user has replied.
        // onRequestPermissionsResult repeats the lookup once the user grants the permissions.
        initPermission();
        getNetworkLocation();
        aMap.setOnCameraChangeListener(this);

        // The my-location layer uses the LOCATE style and is enabled before the camera zoom is set
        // to level 14.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            // marker 对象被点击时回调的接口
            // 返回 true 则表示接口已响应事件，否则返回false
            @Override
            public boolean onMarkerClick(Marker marker) {
                marker.showInfoWindow();
                // getObject holds the Integer index set in addMarkerInScreenCenter, which is
                // parsed back here from its string form.
                int k = Integer.valueOf(marker.getObject().toString());
                LogUtils.e("点击地图按钮的id" + k);
                markeNum =  Integer.valueOf(marker.getObject().toString());
                // Toggle: a tap on the marker already stored in maker resets maker to -1 and shows
                // the "more" button instead of details, so taps on marker 2, 2, 2 give details,
                // more, details.
                if (Integer.valueOf(marker.getObject().toString()).intValue() == maker) {
                    maker = -1;
                    clickStores(k,true);

                } else {
                    maker = Integer.valueOf(marker.getObject().toString());
                    clickStores(k,false);
                }

                return false;
            }
        });

        //初始化视图
        initView();

        LogUtils.e("NearbyStoresActivity");
    }

    /**
     * 初始化视图
     */
    private void initView() {
        maker = -1;
        // Both detail panels start hidden and appear only after a marker tap.
        ll_map_stores_info.setVisibility(View.GONE);
        rl_map_stores_info.setVisibility(View.GONE);
        tb_title.setTitle(R.string.nearby_stores_text);
    }

    /**
     * Static, but reset to -1 in initView when a new instance of this activity is set up.
     */
    private static int maker = -1;

    /**
     * 标记定位
     * @param k
     * @param wh
     */
    private void clickStores(int k, boolean wh) {
        LogUtils.e("clickStores");

        // wh true (a repeat tap) hides both detail panels and shows the "more" button; false shows
        // the panels filled from list.get(k).
        if (wh) {
            ll_map_stores_info.setVisibility(View.GONE);
            rl_map_stores_info.setVisibility(View.GONE);
            rl_map_stores_more.setVisibility(View.VISIBLE);
        } else {
            ll_map_stores_info.setVisibility(View.VISIBLE);
            rl_map_stores_info.setVisibility(View.VISIBLE);
            rl_map_stores_more.setVisibility(View.GONE);
            tv_cstores_name.setText(list.get(k).getName());

            // The end and start times are each prefixed with the getDate string and a space, then
            // passed in that order with the getDateThree string; getDateFour's result picks the
            // open or resting label, and both labels show the start-end range.
            String before=DateUtils.getDateThree();
            String after=DateUtils.getDate();
            boolean flag=DateUtils.getDateFour(after +" "+list.get(k).getServiceEndTime(),after +" "+list.get(k).getServiceStartTime(),before);
            if(flag){
                tv_cstores_time.setText("营业中 | 营业时间："+list.get(k).getServiceStartTime()+"-"+list.get(k).getServiceEndTime());
            } else {
                tv_cstores_time.setText("休息中 | 营业时间："+list.get(k).getServiceStartTime()+"-"+list.get(k).getServiceEndTime());
            }


            // The address already carries the distance prefix built in getNetworkLocation, for
            // example "350.0米 | " followed by the street.
            tv_cstores_adress.setText(list.get(k).getAddress());
        }
    }

    /**
     * 申请权限
     */
    private void initPermission() {
        // Runtime permission checks exist only from API 23 (M); below that, install-time grants
        // are enough, so flag is set directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both coarse and fine location must be granted; otherwise both are requested with
            // code 1, the code onRequestPermissionsResult checks for.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                flag = true;
            } else {
                //第一次启动会进来这里
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
        } else {
            flag = true;
        }
    }


    private boolean flag;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Proceeds only when both requested permissions come back granted; if either is denied,
        // flag stays false and no lookup is repeated.
        if (requestCode == 1 && grantResults.length == 2
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            flag = true;
            getNetworkLocation();
        }
    }

    /**
     * 网络定位 ，获取当前的经纬度
     */
    private void getNetworkLocation() {
        // 获取当前经纬度
        Location location = LocationUtils.getNetWorkLocation(this);
        // Without a fix, no request is made and no markers appear; only a toast is shown.
        if (location == null) {
            Toast.makeText(this, "net location is null", Toast.LENGTH_SHORT).show();
        } else {
            // The fix is stored before the request so the callback can measure each store's
            // distance from it.
            lon = location.getLongitude();
            lat = location.getLatitude();
            getHttp().findInstitutionsInfo(location.getLatitude(), location.getLongitude(), getToken(), "", new RequestListener<ListDataDto<StoresInfoBean>>() {
                @Override
                public void onSuccess(ListDataDto<StoresInfoBean> dto) {
                    // An empty result only logs and keeps any earlier list.
                    if (dto.getData().size() == 0) {
                        LogUtils.e("kongkong");
                    } else {
                        // A fresh list replaces the old one; markers from earlier responses are
                        // not removed here.
                        NearbyStoresActivity.this.list = new ArrayList<>();
                        LogUtils.e("周围门店数量" + dto.getData().size());
                        for (int i = 0; i < dto.getData().size(); i++) {
                            StoresInfoBean bean = new StoresInfoBean();
                            bean.setName(dto.getData().get(i).getName());
                            // The distance from the device fix to the store is prepended, so
                            // 1234.0 metres gives "1234.0米 | " before the address.
                            bean.setAddress( DistanceOfTwoPoints(lat, lon, dto.getData().get(i).getLat(), dto.getData().get(i).getLon())+ "米 | " + dto.getData().get(i).getAddress());
                            bean.setAvatar(dto.getData().get(i).getAvatar());
                            bean.setMemberStorePictureList(dto.getData().get(i).getMemberStorePictureList());
                            bean.setMemberStoreServiceList(dto.getData().get(i).getMemberStoreServiceList());
                            bean.setLat(dto.getData().get(i).getLat());
                            bean.setLon(dto.getData().get(i).getLon());
                            bean.setServiceEndTime(dto.getData().get(i).getServiceEndTime());
                            bean.setServiceStartTime(dto.getData().get(i).getServiceStartTime());
                            bean.setPhone(dto.getData().get(i).getPhone());
                            bean.setMemberId(dto.getData().get(i).getMemberId());

                            LogUtils.e("电话"+dto.getData().get(i).getPhone());

                            // The bean must be added before its marker, because
                            // addMarkerInScreenCenter reads list.get(i) and tags the marker with
                            // i; this keeps each marker index equal to the store's list position.
                            list.add(bean);
                            LatLng latLng = new LatLng(dto.getData().get(i).getLat(), dto.getData().get(i).getLon());
                            // 在门店位置添加标记
                            addMarkerInScreenCenter(latLng, i);

                        }

                        LogUtils.e("" + dto.getData().get(0).getName());

                    }
                }
            });
        }

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {


        // The camera target is read into a local and not used further.
        LatLng latLng = cameraPosition.target;
    }

    /**
     * 点击商户详情
     *
     * @param view
     */
    @OnClick({R.id.rl_cstores_im, R.id.rl_map_stores_more, R.id.rl_cstores_call, R.id.rl_cstores_goit})
    private void onClick(View view) {
        // Every case except the "more" button reads list.get(markeNum), so each relies on a marker
        // having been tapped since list was filled.
        switch (view.getId()) {
            case R.id.rl_cstores_im:
                //商户详情，进入聊天
                ImUserBaseServiceImp.getInstance().save("member_"+list.get(markeNum).getMemberId(), list.get(markeNum).getAvatar(), list.get(markeNum).getName());
                startActivity(new Intent(this, ChatActivity.class).putExtra("userId", "member_"+list.get(markeNum).getMemberId()));
                break;
            case R.id.rl_map_stores_more:
                //商户详情，查看更多
                showActivity(NearbyStoresListActivity.class);
                break;
            case R.id.rl_cstores_call:
                //商户详情，拨号
                LogUtils.e("点击了拨打电话");
                callPhone(list.get(markeNum).getPhone());
                break;
            case R.id.rl_cstores_goit:
                //商户详情，去这里
                if (MapUtils.isGdMapInstalled()) {
                    openMap(list.get(markeNum).getLat(), list.get(markeNum).getLon());

                } else if (MapUtils.isBaiduMapInstalled()) {
                    openBaiduMap(list.get(markeNum).getLat(), list.get(markeNum).getLon());
                } else if (MapUtils.isTencentMapInstalled()) {

                } else {
                    Toast.makeText(this, "没有安装外部地图应用，请安装后重试", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        mMapView.onPause();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mMapView.onSaveInstanceState(outState);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.e("执行了销毁");
        // mMapView is destroyed first, then the last marker, the cached map data, the overlays and
        // the store list are released.
        mMapView.onDestroy();

        if (null != locationMarker) {
            locationMarker.remove();
        }
        aMap.removecache();
        aMap.clear();
        if(list!=null){
            list.clear();
        }

        if(mlocationClient!=null){
            mlocationClient.onDestroy();
        }

    }


    /**
     * 根据两点经纬度计算距离
     *
     * @param a 第一点纬度
     * @param b 第一点经度
     * @param c 第二点纬度
     * @param d 第二点经度
     * @return 距离（米）
     */
    public static double DistanceOfTwoPoints(double a, double b, double c, double d) {
        // Haversine formula on a sphere: the latitudes and the longitude difference are converted
        // to radians, and 2·asin(sqrt(...)) gives the central angle between the points.
        double radLat1 = rad(a);
        double radLat2 = rad(c);
        double difference = radLat1 - radLat2;
        double m = rad(b) - rad(d);
        double distance = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(difference / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(m / 2), 2)));
        distance = distance * EARTH_RADIUS;
        // Math.round returns a long, so dividing by the int 10000 truncates to whole metres:
        // 1234.5678 becomes round(12345678) / 10000 = 1234, returned as 1234.0.
        distance = Math.round(distance * 10000) / 10000;
        return distance;
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    /**
     * These POI and camera-finish callbacks have empty bodies; the class registers itself only as
     * the camera change listener, in initMap.
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * 添加门店标记
     *
     * @param latLng
     * @param i
     */
    private void addMarkerInScreenCenter(LatLng latLng, int i) {
        LogUtils.e("locationMarker" + latLng.longitude + "--" + latLng.latitude);

        // An anchor of 0.5, 0.5 centres the icon on the store's coordinates.
        MarkerOptions markerOptions = new MarkerOptions().anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.location22x));
        locationMarker = aMap.addMarker(markerOptions);
        // The list index is stored as the marker object, and onMarkerClick reads it back to find
        // the store.
        locationMarker.setObject(i);
        locationMarker.showInfoWindow();
        // The position is set after the marker is created, since the options carry none.
        locationMarker.setPosition(latLng);

        locationMarker.setZIndex(1);

        LogUtils.e("locationMarker.setObject(list.get(i).getId())" + list.get(i).getMemberId());

    }


    private static double rad(double d) {
        // Degrees to radians, for example 180 becomes π.
        return d * Math.PI / 180.0;
    }


    /**
     * 数字
     *
     * @param text
     * @return
     */
    public static String getNumericPoints(String text) {
        // Keeps only digits and dots in their original order, so "12.5 km" yields "12.5"; a text
        // with none of them yields an empty string.
        char[] chars = text.toCharArray();
        String str = "";
        for (int i = 0; i < chars.length; i++) {
            if ("0123456789.".indexOf(chars[i]) != -1) {
                str += String.valueOf(chars[i]);
            }
        }

        return str;
    }


    /**
     * 拨打电话
     *
     * @param
     */
    public void callPhone(String a) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + a);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 高德导航
     *
     * @param latitude
     * @param longitude
     */
    private void openMap(double latitude, double longitude) {
        LogUtils.e("openMap" + latitude + "-" + longitude);
        // A latitude of exactly 0 is treated as having no coordinates, and nothing is opened.
        if (latitude == 0) {
            // 没有坐标时不跳转
        } else {
            Intent intent = null;
            try {
                // Intent.getIntent parses the URI string and throws URISyntaxException on
                // malformed input. The store name is URI-encoded before it is inserted.
                intent = Intent.getIntent("androidamap://viewMap?sourceApplication=XX&poiname=" + Uri.encode(list.get(markeNum).getName()) + "&lat=" + latitude + "&lon=" + longitude + "&dev=0");
                startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 百度导航
     *
     * @param latitude
     * @param longitude
     */
    private void openBaiduMap(double latitude, double longitude) {

        LogUtils.e("坐标" + latitude + "-----" + longitude);

        try {
            // The store name is URI-encoded, and the coordinates are sent as latitude,longitude
            // with coord_type gcj02.
            Uri uri = Uri.parse("baidumap://map/geocoder?location=" + latitude + "," + longitude + "&name=" + Uri.encode(list.get(markeNum).getName()) + "&coord_type=gcj02");

            Intent intent = new Intent();

            // Restricting the intent to the Baidu package means a missing app raises an exception,
            // which the catch below prints instead of crashing.
            intent.setPackage(BAIDUMAP_PACKAGENAME);

            intent.setData(uri);

            this.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 百度地图
     */
    private static final String BAIDUMAP_PACKAGENAME = "com.baidu.BaiduMap";


    private AMapLocationClientOption mLocationOption;
    private AMapLocationClient mlocationClient;

    private Double mlatitude;
    private Double mlongitude;


    /**
     * 逆地理编码
     */
    private GeocodeSearch geocoderSearch;

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }


}
