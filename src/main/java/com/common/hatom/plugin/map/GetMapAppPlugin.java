/*
 * Opens a navigation app at a location passed in from JavaScript. getMapApp parses a JSON payload
 * and normalises the coordinate-system name. It converts WGS84, CGCS2000 or BD09 points to GCJ02
 * and keeps the result as strings in the latitude and longitude fields. It then finds which of
 * three map packages are installed and, if there are any, shows them in a four-column grid in a
 * bottom sheet. A tap builds an app-specific URI from those shared fields and starts it as an
 * implicit intent, while a long press opens the system details page for that package.
 */
package com.common.hatom.plugin.map;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.common.hatom.R;
import com.common.hatom.annotation.JsMethod;
import com.common.hatom.jsbridge.CallBackFunction;
import com.common.hatom.plugin.MelleraPlugin;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Instance fields carry state from getMapApp to the dialog's click handlers, so a later getMapApp
 * call overwrites what an already open sheet would launch.
 */
public class GetMapAppPlugin extends MelleraPlugin {
    private static final String MAP_GAO_DE = "com.autonavi.minimap";//高德
    private static final String MAP_BAI_DU = "com.baidu.BaiduMap"; //百度
    private static final String MAP_TENG_XUN = "com.tencent.map"; //腾讯
    private static final String MAP_GU_GE = "com.google.android.apps.maps"; //谷歌
    private static final String COORD_WGS84 = "WGS84"; //GPS 标准坐标系
    private static final String COORD_GCJ02 = "GCJ02"; //国测局坐标系
    private static final String COORD_CGCS2000 = "CGCS2000"; //CGCS2000系
    private static final String COORD_BD09 = "BD09"; //百度使用的坐标系
    private ArrayList<MapAppInfo> listMapAppInfos; //已安装的地图列表
    private MapAppInfoAdapter mapAppAdapter;
    /**
     * These three values feed only the WGS84 to GCJ02 conversion.
     */
    private double pi = Math.PI; //圆周率
    private double earthRadius = 6378245.0; //地球长半轴
    /**
     * Used as the squared eccentricity in the term 1 - e·sin²(lat) of convertWGS842GCJ02.
     */
    private double eccentricity = 0.006693421622965943;
    /**
     * Empty until getMapApp runs, then holds the GCJ02 value that the click handlers read when the
     * user taps.
     */
    private String latitude = ""; //纬度
    private String longitude = ""; //经度
    private BottomSheetDialog mBottomSheetDialog; //底部弹框
    private RecyclerView mRecyclerView; //弹框里的视图

    /**
     * 导航
     */
    @JsMethod
    public void getMapApp(Fragment fragment, String params, CallBackFunction callBackFunction) {
        //解析传入的经纬度，坐标系默认CGCS2000
        LocationInfo locationInfo = JSON.parseObject(params, LocationInfo.class);
        //坐标系
        String coordType = locationInfo.coordType;

        // "GCJ-02" becomes "GCJ02". Matching is case-sensitive, so a name such as "wgs84" matches
        // no case below and its coordinates pass through unconverted.
        String coord = coordType.replace("-", ""); //去掉坐标系名称中的连字符

        latitude = locationInfo.latitude;
        longitude = locationInfo.longitude;

        // Covers an empty name or one made only of hyphens, such as "-", which is then converted
        // the same way as WGS84.
        if (TextUtils.isEmpty(coord)) {
            coord = "CGCS2000";
        }
        // Empty coordinates are left as they are, like GCJ02 ones, for the dialog's click handler
        // to report.
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            // Forcing GCJ02 skips both converters, which would otherwise throw
            // NumberFormatException from Double.parseDouble on an empty string.
            coord = COORD_GCJ02;
        }
        //做转换
        switch (coord) {
            case COORD_WGS84://wgs84转成gcj-02坐标系
            case COORD_CGCS2000://cgcs2000转成gcj-02坐标系
                // Both systems share one formula. The converters write back through this.latitude
                // and this.longitude because their parameters shadow the fields.
                convertWGS842GCJ02(latitude, longitude);
                break;
            case COORD_BD09:
                convertBD092GCJ02(latitude, longitude);
                break;
            case COORD_GCJ02:
                break;
        }
        //目前经纬度都是GCJ02,用于跳转到各地图应用程序
        initMapGuide(fragment.getContext());
    }

    //百度坐标系转换成国测局坐标系
    private void convertBD092GCJ02(String latitude, String longitude) {
        double bd_lat = Double.parseDouble(latitude);
        double bd_lon = Double.parseDouble(longitude);
        // Removes the fixed BD09 offset first. For example, lon 116.404 and lat 39.915 give x
        // 116.3975 and y 39.909, and small sine and cosine corrections to the radius and angle
        // follow before projecting back.
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * pi * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * pi * 3000.0 / 180.0);
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        this.latitude = String.valueOf(gg_lat);
        this.longitude = String.valueOf(gg_lng);
    }

    //wgs84坐标系转换成国测局坐标系
    private void convertWGS842GCJ02(String latitude, String longitude) {
        double dLat, dLon;
        double wgs_lat = Double.parseDouble(latitude);
        double wgs_lon = Double.parseDouble(longitude);
        // Offsets are computed relative to 105E, 35N. For example, lat 39.9 and lon 116.4 give x
        // 11.4 and y 4.9.
        double x = wgs_lon - 105.0;
        double y = wgs_lat - 35.0;
        dLat = transformLat(x, y);
        dLon = transformLon(x, y);
        double radLat = wgs_lat / 180.0 * pi;
        double magic = Math.sin(radLat);
        // magic is 1 - e²·sin²(lat). dLat is then divided by the meridian radius
        // a(1-e²)/magic^1.5, and dLon by the parallel radius a/√magic·cos(lat), which turns both
        // offsets into degrees.
        magic = 1 - eccentricity * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / (((1 - eccentricity) * earthRadius) / (magic * sqrtMagic) * pi);
        dLon = (dLon * 180.0) / (earthRadius / sqrtMagic * Math.cos(radLat) * pi);
        this.latitude = String.valueOf(wgs_lat + dLat);
        this.longitude = String.valueOf(wgs_lon + dLon);
    }

    //wgs84转国测局坐标系的纬度偏移
    private double transformLat(double x, double y) {
        // A polynomial in x and y plus sine terms. At x = 0 and y = 0 every root and sine term
        // vanishes, so the result is -100.
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1
                * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6 * x * pi) + 20.0 * Math.sin(2 * x
                * pi)) * 2 / 3;
        ret += (20.0 * Math.sin(y * pi) + 40 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12 * pi) + 320 * Math.sin(y / 30 * pi)) * 2.0 / 3.0;
        return ret;
    }

    //wgs84转国测局坐标系的经度偏移
    private double transformLon(double x, double y) {
        // Same shape as transformLat but driven by x. At x = 0 and y = 0 it returns 300.
        double ret = 300 + x + 2 * y + 0.1 * x * x + 0.1 * x * y
                + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20 * Math.sin(6 * x * pi) + 20 * Math.sin(2 * x * pi)) * 2 / 3;
        ret += (20 * Math.sin(x * pi) + 40 * Math.sin(x / 3 * pi)) * 2 / 3;
        ret += (150 * Math.sin(x / 12 * pi) + 300 * Math.sin(x / 30 * pi)) * 2 / 3;
        return ret;
    }

    /**
     * 初始化
     *
     * @param context 上下文
     */
    private void initMapGuide(Context context) {
        //初始化地图列表
        listMapAppInfos = getMapApps(context);
        // With no match the user sees a toast and no sheet is built, but the fields keep their
        // converted values.
        if (listMapAppInfos.size() == 0) {
            Toast.makeText(context, "该手机没有安装导航软件", Toast.LENGTH_SHORT).show();
            return;
        }

        //显示底部弹框
        mBottomSheetDialog = new BottomSheetDialog(context);
        // Must run before initBottomDialog, which looks up list_view inside this layout.
        mBottomSheetDialog.setContentView(R.layout.mellera_lib_bottom_sheet_dialog);
        initBottomDialog(context, mBottomSheetDialog);
        mBottomSheetDialog.show();
    }

    /**
     * 初始化底部弹框
     */
    private void initBottomDialog(Context context, Dialog bottomDialog) {
        // The adapter is given the same list instance that initMapGuide just stored.
        mapAppAdapter = new MapAppInfoAdapter(context, listMapAppInfos);
        mRecyclerView = bottomDialog.findViewById(R.id.list_view);
        //设置layoutmanager
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        //设置adapter
        mRecyclerView.setAdapter(mapAppAdapter);
        //监听
        mapAppAdapter.setOnItemClickListener(new MapAppInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MapAppInfo mapAppInfo, View view, int position) {
                // This is reached when getMapApp received an empty latitude or longitude and
                // skipped conversion.
                if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
                    Toast.makeText(context, "经度或纬度为空", Toast.LENGTH_SHORT).show();
                    mBottomSheetDialog.dismiss();
                    return;
                }
                //以下调起导航
                String pkgName = mapAppInfo.getPkgName();
                // Each branch dismisses the sheet only after its startActivity call returns.
                switch (pkgName) {
                    case MAP_BAI_DU:
                        guideInBaidu();
                        break;
                    case MAP_GAO_DE:
                        guideInGaode();
                        break;
                    case MAP_TENG_XUN:
                        guideInTengxun();
                        break;
                }
            }

            //调起腾讯地图
            private void guideInTengxun() {
                String tencentUri = "";
                invokeTengxunNav(context, latitude, longitude, tencentUri);
                mBottomSheetDialog.dismiss();
            }

            //调起百度导航
            private void invokeBaiduNav(Context context, String latitude, String longitude, String address) {
                //将地图的经纬度传过来需要是Double类型的
                double lng = Double.parseDouble(longitude);
                double lat = Double.parseDouble(latitude);
                //国测局坐标系转百度坐标系
                double x = lng, y = lat;
                // Turns the GCJ02 fields back into BD09, mirroring convertBD092GCJ02: the
                // corrections are added and then the 0.0065 and 0.006 offsets are added back. A
                // BD09 input therefore goes BD09 to GCJ02 to BD09.
                double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
                double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
                double lng_bd09 = z * Math.cos(theta) + 0.0065;
                double lat_bd09 = z * Math.sin(theta) + 0.006;

                lng = lng_bd09;
                lat = lat_bd09;

                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("baidumap://map/");
                stringBuffer.append("geocoder?");
                // Latitude comes first, then longitude, both as BD09 doubles.
                stringBuffer.append("location=").append(lat + "," + lng);
                stringBuffer.append("&src=andr.baidu.openAPIdemo");
                //隐式意图
                Intent intent = new Intent();
                // No action is set, so the target app is resolved from the URI's scheme alone.
                intent.setData(Uri.parse(stringBuffer.toString()));
                context.startActivity(intent);
            }

            //调起高德
            private void invokeGaodeNav(Context context, String latitude, String longitude, String address) {
                StringBuffer stringBuffer = new StringBuffer("androidamap://")
                        .append("viewReGeo?")
                        .append("sourceApplication=").append(context.getString(R.string.app_name));
                // Unlike the Baidu path, the GCJ02 strings are appended unchanged.
                stringBuffer.append("&lat=").append(latitude);
                stringBuffer.append("&lon=").append(longitude);
                stringBuffer.append("&dev=0");

                Intent intent = new Intent();
                intent.setData(Uri.parse(stringBuffer.toString()));
                // 启动
                context.startActivity(intent);
            }

            /**
             * 调起高德地图
             */
            private void guideInGaode() {
                String gaodeUri = "";
                invokeGaodeNav(context, latitude, longitude, gaodeUri);
                mBottomSheetDialog.dismiss();
            }

            /**
             * 调起百度地图
             */
            private void guideInBaidu() {
                String baiduUri = "";
                invokeBaiduNav(context, latitude, longitude, baiduUri);
                mBottomSheetDialog.dismiss();
            }

            //调用腾讯地图
            public void invokeTengxunNav(Context context, String latitude, String longitude, String address) {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("qqmap://map/");
                stringBuffer.append("geocoder?");
                // The GCJ02 latitude,longitude strings go in unchanged.
                stringBuffer.append("coord=").append(latitude).append(",").append(longitude);
                stringBuffer.append("&referer=").append(context.getString(R.string.app_name));

                Intent intent = new Intent();
                intent.setData(Uri.parse(stringBuffer.toString()));
                context.startActivity(intent);
            }

            @Override
            public void onItemLongClick(MapAppInfo mapAppInfo, View view, int position) {
                //查看应用详情
                Intent intent = new Intent();
                // A long press opens the settings page but leaves the sheet open.
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.parse("package:" + mapAppInfo.getPkgName());
                intent.setData(uri);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 获取已安装的地图应用
     */
    private ArrayList<MapAppInfo> getMapApps(Context context) {
        ArrayList<MapAppInfo> listPackageInfo = new ArrayList<>();
        List<String> list = mapsList();
        //获取packageManager
        PackageManager packageManager = context.getPackageManager();
        //已安装的软件包
        List<PackageInfo> alliPackageInfo = packageManager.getInstalledPackages(0);

        // The result follows the order of installed packages, not the order of mapsList. Each
        // match adds one entry, and since mapsList has no duplicates a package appears at most
        // once.
        for (PackageInfo installedPackageInfo : alliPackageInfo
                ) {
            for (int i = 0; i < list.size(); i++) {
                if (installedPackageInfo.packageName.equals(list.get(i))) {
                    MapAppInfo mapAppInfo = new MapAppInfo();
                    // The name, label and icon come from the package's applicationInfo, using the
                    // same PackageManager for loading.
                    mapAppInfo.setPkgName(installedPackageInfo.applicationInfo.packageName);
                    mapAppInfo.setAppName(installedPackageInfo.applicationInfo.loadLabel(packageManager).toString());
                    mapAppInfo.setAppIcon(installedPackageInfo.applicationInfo.loadIcon(packageManager));
                    listPackageInfo.add(mapAppInfo);
                }
            }
        }
        return listPackageInfo;
    }

    /**
     * 地图列表
     */
    public List<String> mapsList() {
        // Only these three packages are searched, and the click switch has a branch for each of
        // them.
        List<String> list = new ArrayList<>();
        list.add(MAP_GAO_DE);
        list.add(MAP_BAI_DU);
        list.add(MAP_TENG_XUN);
        return list;
    }
}
