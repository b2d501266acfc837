/*
 * Shows an AMap map centred on the device's location and draws markers for points of interest that
 * arrive over the default EventBus. The activity is its own LocationSource. When the map turns on
 * its location layer it calls activate, which starts a high-accuracy location client.
 * checkPermissions also starts that client when the location permission is held. Both paths share
 * the single locationClient field, and startLocation builds a client only while that field is
 * null. Each accepted fix is stored in currentLatLng and handed to the map. The location button
 * steps locationState through display modes, and touching the map resets it.
 */
package com.talnevex.treasure.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.PoiItem;
import com.talnevex.treasure.R;
import com.talnevex.treasure.base.BaseActivity;
import com.talnevex.treasure.bean.MapEventBusBean;
import com.talnevex.treasure.util.MapMarkerManager;
import com.talnevex.treasure.util.PermissionTips;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 地图详情的全局定位
 */
public class MapActivity extends BaseActivity implements View.OnClickListener,
                                                        AMapLocationListener,
                                                        AMap.OnMapTouchListener,
                                                        AMap.OnMarkerClickListener,
                                                        LocationSource {

    /**
     * TAG

     */
    private static final String TAG = "MapActivity";

    /**
     * state

     */
    private static final int STATE_LOCATE = 10;
    /**
     * Values of locationState. switchLocationState moves DEFAULT to LOCATE, LOCATE to FOLLOW and
     * FOLLOW back to LOCATE, while onTouch returns any state to DEFAULT.
     */
    private static final int STATE_FOLLOW = 11;
    private static final int STATE_DEFAULT = 12;

    /**
     * 头部
     */
    private ImageButton toolbarRightButton;
    private ImageView backButton;

    /**
     * 地图
     */
    private TextureMapView mapView;
    private AMap map;
    /**
     * Last accepted fix. It stays null until onLocationChanged gets a fix with error code 0, and
     * the location button does nothing while it is null.
     */
    private LatLng currentLatLng;
    private ImageButton locationButton;
    /**
     * One style object shared by setupMap and switchLocationState; each mode change sets its
     * location type and applies it to the map again.
     */
    private MyLocationStyle locationStyle;
    private int locationState;

    /**
     * 定位
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Set by activate and cleared by deactivate. Fixes are dropped while it is null, so
     * currentLatLng only changes while the map's location layer is active.
     */
    private OnLocationChangedListener locationChangedListener = null;
    /**
     * Cleared by the first accepted fix and never set back, so the zoom to 18 in onLocationChanged
     * happens once per activity instance and later fixes keep the user's zoom.
     */
    private boolean firstFix = true;

    /**
     * 覆盖物
     */
    private Marker marker;
    private MapMarkerManager poiOverlay;
    /**
     * Grows with each event that carries a POI and is not cleared in this class, so the overlay
     * covers every POI picked since the activity was created.
     */
    private List<PoiItem> poiItems = new ArrayList<>();

    /**
     * Layout
     *
     * @return int
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_map;
    }

    /**
     * 创建地图并注册事件总线
     *
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mapView = findViewById(R.id.map);
        // The map view must be given the activity's lifecycle calls, starting here with the saved
        // state. onResume, onPause, onSaveInstanceState and onDestroy below pass on the rest.
        mapView.onCreate(savedInstanceState);

        // Paired with the unregister in onDestroy. Without it onEventMainThread never receives the
        // POIs posted by the search screen.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        // setupMap runs only while the map has not been fetched, so the touch listener, the
        // location source and the location layer are set up once per instance.
        if (map == null) {
            map = mapView.getMap();
            setupMap();
        }

        map.setOnMarkerClickListener(this);
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initViews() {
        // find view
        locationButton = findViewById(R.id.activity_map_location);
        toolbarRightButton = findViewById(R.id.common_toolbar_right);
        backButton = findViewById(R.id.common_toolbar_back);

        // 获取定位权限
        com.yanzhenjie.permission.AndPermission.with(this)
                     // 设置权限
                     .permission(com.yanzhenjie.permission.Permission.LOCATION)
                     .requestCode(100)
                     // 设置监听事件
                     .callback(permissionListener)
                     .rationale(permissionRationaleListener)
                     .start();

        // Storage is requested with no callback or rationale, so its result does not affect
        // whether location starts.
        com.yanzhenjie.permission.AndPermission.with(this)
                     // 设置权限
                     .permission(com.yanzhenjie.permission.Permission.STORAGE)
                     .start();
    }

    /**
     * Field initialisers, so both listeners exist before initViews hands them to the location
     * permission request; each is given this activity.
     */
    private com.yanzhenjie.permission.PermissionListener permissionListener = new MapPermissionListener(this);

    private com.yanzhenjie.permission.RationaleListener permissionRationaleListener = new MapPermissionRationaleListener(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 从设置页返回后重新检查定位权限
        if (resultCode == RESULT_OK && requestCode == 1004) {
            // Only a RESULT_OK return with request code 1004 checks the permission again; other
            // results leave location as it was.
            checkPermissions(Arrays.asList(com.yanzhenjie.permission.Permission.LOCATION));
        }
    }

    /**
     * 检查权限
     *
     * @param permissions List<String>
     */
    final void checkPermissions(List<String> permissions) {
        // 权限
        if (com.yanzhenjie.permission.AndPermission.hasPermission(this, permissions)) {
            // If a client already exists, startLocation does nothing, so calling this again does
            // not start a second client.
            startLocation();
        } else {
            // Without the permission a tip is shown, and any running client is stopped and
            // released, which also makes the location button inert.
            PermissionTips.showLocationPermissionTip(this);
            stopLocation();
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setupMap() {
        // 设置 Ui 界面
        setupUiSettings();
        // 设置监听
        map.setOnMapTouchListener(this);
        map.setLocationSource(this); // 设置定位监听
        map.setMyLocationEnabled(true); // 设置为true表示显示定位图层并触发定位，false 表示隐藏定位图层并不触发定位，默认是 false

        locationStyle = new MyLocationStyle();
        map.setMyLocationStyle(locationStyle);

        // The button starts in the default mode, so the first press recentres at zoom 18 and moves
        // the state to LOCATE.
        locationState = STATE_DEFAULT;
    }

    /**
     * 设置Ui
     */
    private void setupUiSettings() {
        UiSettings uiSettings = map.getUiSettings();
        // 是否允许拖动地图
        uiSettings.setScrollGesturesEnabled(true);
        // 是否允许缩放地图
        uiSettings.setZoomGesturesEnabled(true);
        // 是否显示比例尺
        uiSettings.setScaleControlsEnabled(true);
        // 是否显示指南针
        uiSettings.setCompassEnabled(true);
        // 设置缩放按钮的位置
        uiSettings.setZoomPosition(2);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        locationButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        toolbarRightButton.setOnClickListener(this);
    }

    /**
     * 触摸地图时恢复默认定位状态
     *
     * @param motionEvent
     */
    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Any touch, a pan or pinch included, sets the default mode, so the next button press
        // recentres at zoom 18 and moves the state to LOCATE rather than going on with the cycle.
        locationButton.setImageResource(R.mipmap.icon_direction01);
        locationState = STATE_DEFAULT;
    }

    /**
     * 启动定位
     */
    private void startLocation() {
        // The null check lets both activate and checkPermissions call this without creating a
        // second client. The listener and the options are set before startLocation so the first
        // fix reaches onLocationChanged in high-accuracy mode.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this); // 初始化
            locationClient.setLocationListener(this); // 设置监听
            locationOption = new AMapLocationClientOption(); // 初始化定位参数
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy); // 设置为高精度定位模式
            locationClient.setLocationOption(locationOption); // 设置定位参数

            locationClient.startLocation(); // 启动定位
        }
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }

        // Clearing the field lets a later startLocation build a new client, and it also turns off
        // the location button's action in onClick.
        locationClient = null;
    }

    /**
     * 定位激活
     *
     * @param onLocationChangedListener OnLocationChangedListener
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The map passes its own listener here once its location layer is enabled.
        // onLocationChanged forwards fixes to this listener only while it is set.
        locationChangedListener = onLocationChangedListener;

        startLocation();
    }

    /**
     * 定位停用
     */
    @Override
    public void deactivate() {
        locationChangedListener = null;

        stopLocation();

        locationClient = null;
    }

    /**
     * 位置回调
     *
     * @param aMapLocation AMapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A fix is used only when it is non-null, the layer is active and its error code is 0. A
        // failed fix leaves currentLatLng at its last value.
        if (aMapLocation != null && locationChangedListener != null && aMapLocation.getErrorCode() == 0) {
            currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            if (firstFix) {
                // Zoom 18 is applied once; every fix goes on to the location layer.
                map.moveCamera(CameraUpdateFactory.zoomTo(18));
                firstFix = false;
            }
            // Handing the fix to the map's listener is what moves the location marker drawn by the
            // map.
            locationChangedListener.onLocationChanged(aMapLocation); // 提供定位数据
        }
    }


    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The map view is torn down first, then any location client that still exists is released.
        if (locationClient != null) {
            locationClient.onDestroy();
        }

        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * EvenBus
     *
     * @param bean MapEventBusBean
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventMainThread(MapEventBusBean bean) {
        // An event with no POI still rebuilds the markers from the current list.
        PoiItem poiItem = bean.getPoiItem();
        if (poiItem != null) {
            poiItems.add(poiItem);
        }
        // A new manager is built over the whole list for every event, for example [A, B] after two
        // picks, and it is asked to remove, add and frame the markers so the camera fits all
        // collected POIs.
        poiOverlay = new MapMarkerManager(map, poiItems);
        poiOverlay.removeMarkers();
        poiOverlay.addMarkers();
        poiOverlay.moveCameraToFit();
    }

    /**
     * 点击事件
     *
     * @param marker Marker
     * @return boolean
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (map != null) {
            marker.showInfoWindow();
        }

        // Returning true marks the click as handled, so the map's own marker-click behaviour does
        // not run and only the info window shown above appears.
        return true;
    }


    /**
     * 监听事件实现
     *
     * @param v view
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_toolbar_back:
                finish();
                break;
            case R.id.common_toolbar_right:
                // 搜索
                startActivity(new Intent(this, MapSearchActivity.class));
                break;
            case R.id.activity_map_location:
                // 移到当前位置并切换定位模式
                if (locationClient != null) {
                    // The button does nothing until a location client exists, that is, until
                    // permission was granted and location started, and it has a first fix.
                    if (currentLatLng != null) {
                        // Each press first recentres at zoom 18, and switchLocationState may then
                        // change the zoom, for example to 19 when it enters the rotating mode.
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 18));
                        switchLocationState();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 切换定位模式及按钮图标
     */
    private void switchLocationState() {
        // Callers must make sure currentLatLng is set, because every branch moves the camera to
        // it. From DEFAULT, a press shows the plain location type at zoom 18 and sets LOCATE. A
        // second press switches to the map-rotate type at zoom 19 and sets FOLLOW. A third press
        // goes back to the plain type at 18 and sets LOCATE, so after the first press the button
        // alternates between the two modes.
        switch (locationState) {
            case STATE_LOCATE:   // 罗盘
                locationButton.setImageResource(R.mipmap.icon_direction03);
                map.setMyLocationStyle(locationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_MAP_ROTATE));
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 19));
                locationState = STATE_FOLLOW;
                break;
            case STATE_FOLLOW: // 跟随
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 18));
                locationButton.setImageResource(R.mipmap.icon_direction02);
                map.setMyLocationStyle(locationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW));
                locationState = STATE_LOCATE;
                break;
            case STATE_DEFAULT: // 仅定位
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 18));
                locationButton.setImageResource(R.mipmap.icon_direction02);
                map.setMyLocationStyle(locationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW));
                locationState = STATE_LOCATE;
                break;
            default:
                break;
        }
    }
}
