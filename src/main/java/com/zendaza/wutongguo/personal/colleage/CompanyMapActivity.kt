/*
 * Shows a job's company on a Baidu map, plans driving, mass-transit and walking routes from the
 * device's location to it, and offers to open an installed map app for navigation. onCreate reads
 * the intent extras, centres the map on a marker and builds the navigation popup, then starts a
 * LocationClient. The first usable fix is saved to SharePreferenceManager, and only then does
 * setRounteList read it back and start three asynchronous searches. Their callbacks fill the
 * per-mode text views, writing 距离太远 when a mode has no route. Three seconds later a Handler task
 * reads those texts back as markers to choose which result supplies the overall distance.
 */
package com.zendaza.wutongguo.personal.colleage

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.personal.bean.LocationBean
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.DbManager
import com.zendaza.wutongguo.utils.GPSUtil
import com.zendaza.wutongguo.utils.LogUtils
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.PopupListener
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.TextureMapView
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.route.BikingRouteResult
import com.baidu.mapapi.search.route.DrivingRoutePlanOption
import com.baidu.mapapi.search.route.DrivingRouteResult
import com.baidu.mapapi.search.route.IndoorRouteResult
import com.baidu.mapapi.search.route.MassTransitRoutePlanOption
import com.baidu.mapapi.search.route.MassTransitRouteResult
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener
import com.baidu.mapapi.search.route.PlanNode
import com.baidu.mapapi.search.route.RoutePlanSearch
import com.baidu.mapapi.search.route.TransitRouteResult
import com.baidu.mapapi.search.route.WalkingRoutePlanOption
import com.baidu.mapapi.search.route.WalkingRouteResult

/**
 * The route callbacks, the location listener and the popup click handlers are all inner objects,
 * so they read and write this activity's fields and views directly.
 */
class CompanyMapActivity : BaseActivity(), View.OnClickListener {

    private var mJobName = ""
    private var lng = ""
    private var lat = ""
    private var city = ""
    private var address = ""
    private var mMapView: TextureMapView? = null
    private var mBaiduMap: BaiduMap? = null

    /**
     * One search object is shared by all three route requests; destroy is called on it from the
     * 3-second task in setRounteList and again in onDestroy.
     */
    private var mMapSearch: RoutePlanSearch = RoutePlanSearch.newInstance()
    private var mLocationClient: LocationClient? = null
    /**
     * These hold the latest results per mode: 1 is walking, 2 is mass transit and 3 is driving.
     * The delayed task in setRounteList re-reads the first route from them after the callbacks
     * have run.
     */
    private var mResult1: WalkingRouteResult? = null
    private var mResult2: MassTransitRouteResult? = null
    private var mResult3: DrivingRouteResult? = null

    /**
     * Each handled callback stores its result and writes the first route's duration into that
     * mode's view, or 距离太远 when there are no route lines; the delayed task later compares against
     * that exact text.
     */
    internal var listener: OnGetRoutePlanResultListener = object : OnGetRoutePlanResultListener {
        override fun onGetWalkingRouteResult(walkingRouteResult: WalkingRouteResult) {
            mResult1 = walkingRouteResult
            LogUtils.logE("######", "mResult1!!.routeLines=" + mResult1!!.routeLines)
            // Only routeLines[0] is used; any alternative routes returned alongside it are
            // ignored.
            if (mResult1!!.routeLines != null && mResult1!!.routeLines.size > 0) {
                findViewById<TextView>(R.id.job_cp_map_length_buxing_tv).text = getTime(mResult1!!.routeLines[0].duration)
            } else {
                findViewById<TextView>(R.id.job_cp_map_length_buxing_tv).text = "距离太远"
            }

        }

        // The transit, indoor and biking callbacks stay empty because setRounteList starts only
        // driving, mass-transit and walking searches.
        override fun onGetTransitRouteResult(transitRouteResult: TransitRouteResult) {

        }

        override fun onGetMassTransitRouteResult(massTransitRouteResult: MassTransitRouteResult) {
            mResult2 = massTransitRouteResult
            LogUtils.logE("######", "mResult2!!.routeLines=" + mResult2!!.routeLines)
            if (mResult2!!.routeLines != null && mResult2!!.routeLines.size > 0) {
                findViewById<TextView>(R.id.job_cp_map_length_subway_tv).text = getTime(mResult2!!.routeLines[0].duration)
            } else {
                findViewById<TextView>(R.id.job_cp_map_length_subway_tv).text = "距离太远"
            }
        }

        override fun onGetDrivingRouteResult(drivingRouteResult: DrivingRouteResult) {
            mResult3 = drivingRouteResult
            LogUtils.logE("######", "mResult3!!.routeLines=" + mResult3!!.routeLines)
            if (mResult3!!.routeLines != null && mResult3!!.routeLines.size > 0) {
                findViewById<TextView>(R.id.job_cp_map_length_car_tv).text = getTime(mResult3!!.routeLines[0].duration)
                // Only the driving callback fills the overall length straight away. The test is
                // strict, so 1000 shows as "1000m", 800 as "800m" and 2500 as "2Km" through
                // whole-number division.
                if (mResult3!!.routeLines[0].distance > 1000) {
                    findViewById<TextView>(R.id.job_cp_map_length_tv).text = "" + mResult3!!.routeLines[0].distance / 1000 + "Km"
                } else {
                    findViewById<TextView>(R.id.job_cp_map_length_tv).text = "" + mResult3!!.routeLines[0].distance + "m"
                }
            } else {
                // When there is no driving route, the length view is left as it was.
                findViewById<TextView>(R.id.job_cp_map_length_car_tv).text = "距离太远"
            }

        }

        override fun onGetIndoorRouteResult(indoorRouteResult: IndoorRouteResult) {

        }

        override fun onGetBikingRouteResult(bikingRouteResult: BikingRouteResult) {

        }
    }

    /**
     * A single instance is kept so onDestroy unregisters the same object that requestLocation
     * registered.
     */
    private val myListener = MyLocationListener()

    private var take_daohang_bd_tv: TextView? = null
    private var take_daohang_line_tv: TextView? = null
    private var take_daohang_gd_tv: TextView? = null
    private var take_daohang_cancel_tv: TextView? = null
    private var take_daohang_line2_tv: TextView? = null
    private var take_daohang_tx_tv:TextView? = null
    private var popupWindow: PopupWindow? = null
    /**
     * These flags are set to true in DoaHangMap when the package is found; nothing sets them back
     * to false.
     */
    private var mHasBDMap = false
    private var mHasGDMap = false
    private var mHasTecentMap = false

    /**
     * The order matters. mMapView must be found before initData reads its map, and initData builds
     * the popup whose views DoaHangMap later hides. requestLocation runs last and drives route
     * planning asynchronously.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_job_cpmap)
        mMapView = findViewById(R.id.job_cp_map_mapView)
        initData()
        initView()
        viewListener()
        requestLocation()
    }


    override fun initView() {

    }

    /**
     * Fills the header texts, centres the map on the company point at zoom 18 with a marker, and
     * builds the navigation popup.
     */
    private fun initData() {
        if (intent.hasExtra("mJobName"))
            mJobName = intent.getStringExtra("mJobName")
        if (intent.hasExtra("lng"))
            lng = intent.getStringExtra("lng")
        if (intent.hasExtra("lat"))
            lat = intent.getStringExtra("lat")
        if (intent.hasExtra("city"))
            city = intent.getStringExtra("city")
        if (intent.hasExtra("address"))
            address = intent.getStringExtra("address")
        // Long titles are cut, so a 20-character job name shows its first 15 characters followed
        // by "...".
        if (mJobName.length > 15) {
            findViewById<TextView>(R.id.common_top_title_tv).text = mJobName.substring(0, 15) + "..."
        } else {
            findViewById<TextView>(R.id.common_top_title_tv).text = mJobName
        }
        findViewById<TextView>(R.id.job_cp_map_city_tv).text = city
        findViewById<TextView>(R.id.job_cp_map_address_tv).text = address

        mBaiduMap = mMapView!!.map
        mBaiduMap!!.mapType = BaiduMap.MAP_TYPE_NORMAL
        // LatLng takes latitude first. The point is treated as bd09 coordinates, as the
        // coord_type=bd09ll URI and the bd09 conversions in the popup handlers assume.
        val target = LatLng(AppUtils.toDouble(lat, 0.0), AppUtils.toDouble(lng, 0.0))

        val msu = MapStatusUpdateFactory.newLatLngZoom(target, 18f)
        mBaiduMap!!.setMapStatus(msu)
        val bdA = BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_location)
        val ooA = MarkerOptions().position(target).icon(bdA)
        mBaiduMap!!.addOverlay(ooA)   //公司定位
        initDaoHangPopupWindown()

    }

    override fun viewListener() {
        findViewById<ImageView>(R.id.common_top_back_iv).setOnClickListener(this)
        findViewById<TextView>(R.id.job_cp_map_daohang_tv).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // v is assumed non-null. Only the back button and the 导航 text are registered here.
        when (v!!.id) {
            R.id.common_top_back_iv -> finish()
            R.id.job_cp_map_daohang_tv -> DoaHangMap()
        }
    }

    //测距,先百度导sdk,获取我的位置,再获取两点规划+获取距离
    private fun setRounteList() {

        //1.设置listener,并获取三种不同类型的路径规划
        mMapSearch!!.setOnGetRoutePlanResultListener(listener)

        // This reads the location that MyLocationListener stored just before calling here, so this
        // method must run after that write.
        val startLat = SharePreferenceManager.getInstance().locMain.lat
        val startLng = SharePreferenceManager.getInstance().locMain.lng

        var mStartPN = PlanNode.withLocation(LatLng(startLat, startLng))
        // The start is a coordinate, but the end is given as city plus address text, so the search
        // service resolves the destination from text rather than from lat and lng.
        val mEndPN = PlanNode.withCityNameAndPlaceName(city, address)
        // The three searches run asynchronously, and their results reach listener in any order.
        mMapSearch!!.drivingSearch(DrivingRoutePlanOption().from(mStartPN).to(mEndPN))//驾车
        mMapSearch!!.masstransitSearch(MassTransitRoutePlanOption().from(mStartPN).to(mEndPN))//地铁
        mMapSearch!!.walkingSearch(WalkingRoutePlanOption().from(mStartPN).to(mEndPN))//步行
        // The Handler is created on the main thread. After 3000 ms, this task reads whatever texts
        // the callbacks have set by then.
        val timer = Handler()
        timer.postDelayed({
            mMapSearch!!.destroy()
            // If all three modes show 距离太远, the whole length row is hidden and nothing more is
            // done.
            if ("距离太远" == findViewById<TextView>(R.id.job_cp_map_length_car_tv).text.toString().trim()
                    && "距离太远" == findViewById<TextView>(R.id.job_cp_map_length_subway_tv).text.toString().trim()
                    && "距离太远" == findViewById<TextView>(R.id.job_cp_map_length_buxing_tv).text.toString().trim()) {  //三种都没有
                findViewById<LinearLayout>(R.id.job_cp_map_length_parent_ll).visibility = View.GONE
                return@postDelayed
            }
            // Otherwise the distance source is picked by priority: driving, then transit, then
            // walking, and a fallback's duration is also written into the car view. For example,
            // with no driving route and a transit route of 1800 s over 12000 m, the car view shows
            // 30分钟 and the length shows 12Km.
            if ("距离太远" == findViewById<TextView>(R.id.job_cp_map_length_car_tv).text.toString().trim()) {   //车型没有
                //地铁
                if ("距离太远" == findViewById<TextView>(R.id.job_cp_map_length_subway_tv).text.toString().trim()) { //地铁也没有
                    if ("距离太远" == findViewById<TextView>(R.id.job_cp_map_length_buxing_tv).text.toString().trim()) {  //步行也没有
                        findViewById<TextView>(R.id.job_cp_map_length_tv).text = "未知距离"
                    } else {
                        //步型有
                        if (mResult1!!.routeLines != null && mResult1!!.routeLines.size > 0) {
                            findViewById<TextView>(R.id.job_cp_map_length_car_tv).text = getTime(mResult1!!.routeLines[0].duration)
                            if (mResult1!!.routeLines[0].distance > 1000) {
                                findViewById<TextView>(R.id.job_cp_map_length_tv).text = "" + mResult1!!.routeLines[0].distance / 1000 + "Km"
                            } else {
                                findViewById<TextView>(R.id.job_cp_map_length_tv).text = "" + mResult1!!.routeLines[0].distance + "m"
                            }
                        }
                    }
                } else {
                    //车型没有 地铁有
                    if (mResult2!!.routeLines != null && mResult2!!.routeLines.size > 0) {
                        findViewById<TextView>(R.id.job_cp_map_length_car_tv).text = getTime(mResult2!!.routeLines[0].duration)
                        if (mResult2!!.routeLines[0].distance > 1000) {
                            findViewById<TextView>(R.id.job_cp_map_length_tv).text = "" + mResult2!!.routeLines[0].distance / 1000 + "Km"
                        } else {
                            findViewById<TextView>(R.id.job_cp_map_length_tv).text = "" + mResult2!!.routeLines[0].distance + "m"
                        }
                    }
                }
            } else { //车型有
                // With a driving route present, this repeats what the driving callback has already
                // written.
                if (mResult3!!.routeLines != null && mResult3!!.routeLines.size > 0) {
                    findViewById<TextView>(R.id.job_cp_map_length_car_tv).text = getTime(mResult3!!.routeLines[0].duration)
                    if (mResult3!!.routeLines[0].distance > 1000) {
                        findViewById<TextView>(R.id.job_cp_map_length_tv).text = "" + mResult3!!.routeLines[0].distance / 1000 + "Km"
                    } else {
                        findViewById<TextView>(R.id.job_cp_map_length_tv).text = "" + mResult3!!.routeLines[0].distance + "m"
                    }
                }
            }
            // The row is shown here whenever at least one mode has a route.
            findViewById<LinearLayout>(R.id.job_cp_map_length_parent_ll).visibility = View.VISIBLE
        }, 3000)


    }

    /**
     * Checks three map apps by package name and hides the popup entries for any that are missing,
     * then shows the popup and dims the window. With none installed, it only shows a toast.
     */
    private fun DoaHangMap() {

        if (AppUtils.appIsInstall("com.baidu.BaiduMap")) {
            mHasBDMap = true
        }
        if (AppUtils.appIsInstall("com.autonavi.minimap")) {
            mHasGDMap = true
        }
        if (AppUtils.appIsInstall("com.tencent.map")) {
            mHasTecentMap = true
        }

        if (!mHasBDMap && !mHasGDMap && !mHasTecentMap) {
            toast("您未安装地图软件无法导航")

            return
        } else {
            // Popup entries are only ever hidden here and never made visible again.
            if (!mHasBDMap) {
                take_daohang_bd_tv!!.visibility = View.GONE
                take_daohang_line_tv!!.visibility = View.GONE
            }
            if (!mHasGDMap) {
                // The second separator is hidden when either the second or the third app is
                // missing.
                take_daohang_line2_tv!!.visibility = View.GONE
                take_daohang_gd_tv!!.visibility = View.GONE
            }
            if (!mHasTecentMap) {
                take_daohang_line2_tv!!.visibility = View.GONE
                take_daohang_tx_tv!!.visibility = View.GONE
            }

            // The back icon serves only as the anchor view that supplies the window token, and
            // Gravity.BOTTOM places the popup at the bottom of the screen.
            popupWindow!!.showAtLocation(findViewById<ImageView>(R.id.common_top_back_iv), Gravity.BOTTOM, 0, 0)
            // Each popup button handler resets the alpha to 1f when it closes the popup.
            backgroundAlpha(0.7f)
        }
    }

    /**
     * Turns seconds into hours and minutes, dropping whole days and leftover seconds. For example,
     * 3725 gives 1小时2分钟, 1800 gives 30分钟, and 90000 gives 1小时0分钟.
     */
    private fun getTime(timeLength: Int): String {

        val hour = timeLength % 86400 / 3600
        val minite = timeLength % 86400 % 3600 / 60

        var time = ""

        if (hour > 0) {
            time = hour.toString() + "小时" + minite.toString() + "分钟"
        } else {
            time = minite.toString() + "分钟"
        }

        if (TextUtils.isEmpty(time)) {
            time = "距离太远"
        }
        return time
    }

    /**
     * 初始化 导航 popWindow
     */
    private fun initDaoHangPopupWindown() {
        // The popup is inflated once and reused; DoaHangMap only toggles the visibility of its
        // entries.
        val contentView = LayoutInflater.from(this).inflate(
                R.layout.popup_take_daohang, null)
        popupWindow = PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        setPopupWindowView(contentView)
        popupWindow!!.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        popupWindow!!.isTouchable = true
        popupWindow!!.isFocusable = true
        // Setting a background drawable lets the focusable popup be dismissed by touches outside
        // it on older platform versions.
        popupWindow!!.setBackgroundDrawable(BitmapDrawable())
        popupWindow!!.setOnDismissListener(PopupListener(this))
        popupWindow!!.animationStyle = R.style.popup_anim_style

    }

    /**
     * 设置 导航 PopupWindow View
     */
    private fun setPopupWindowView(contentView: View) {
        take_daohang_bd_tv = contentView.findViewById<View>(R.id.take_daohang_bd_tv) as TextView
        take_daohang_line_tv = contentView.findViewById<View>(R.id.take_daohang_line_tv) as TextView
        take_daohang_gd_tv = contentView.findViewById<View>(R.id.take_daohang_gd_tv) as TextView
        take_daohang_cancel_tv = contentView.findViewById<View>(R.id.take_daohang_cancel_tv) as TextView
        take_daohang_line2_tv = contentView.findViewById<View>(R.id.take_daohang_line2_tv) as TextView
        take_daohang_tx_tv = contentView.findViewById<View>(R.id.take_daohang_tx_tv) as TextView

        // Baidu's own app receives the raw lat,lng with coord_type=bd09ll, so no conversion is
        // done. Any exception when starting it, such as no matching activity, is swallowed and the
        // popup still closes.
        take_daohang_bd_tv!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                try {
                    val uri = Uri.parse(
                            "baidumap://map/geocoder?location=" + lat +
                                    "," + lng + "&name=" + address + "&coord_type=bd09ll")
                    val intent = Intent()
                    intent.setPackage("com.baidu.BaiduMap")
                    intent.data = uri
                    startActivity(intent)
                } catch (e: Exception) {
                }
                popupWindow!!.dismiss()
                backgroundAlpha(1f)
            }

        })
        take_daohang_gd_tv!!.setOnClickListener {
            try {
                // The bd09 point is converted with GPSUtil first; array[0] goes into dlat and
                // array[1] into dlon.
                val array = GPSUtil.bd09_To_gps84(AppUtils.toDouble(lat, 0.0), AppUtils.toDouble(lng, 0.0))
                val uri = Uri.parse("androidamap://route?sourceApplication={" + AppUtils.getAppName(this) + "}&dlat=" + array[0] +
                        "&dlon=" + array[1] + "&dname=" + address + "&dev=1&m=0&t=0")
                // No package is set here, so the system resolves which app handles the androidamap
                // scheme.
                val intent = Intent("android.intent.action.VIEW", uri)

                intent.addCategory("android.intent.category.DEFAULT")
                startActivity(intent)
            } catch (e: Exception) {
            }
            popupWindow!!.dismiss()
            backgroundAlpha(1f)
        }
        take_daohang_tx_tv!!.setOnClickListener{
            try {
                val appName = AppUtils.getAppName(this)
                // Tencent Maps takes GCJ-02, so the bd09 point is converted to it, latitude then
                // longitude.
                val array = GPSUtil.bd09_To_gcj02(AppUtils.toDouble(lat, 0.0), AppUtils.toDouble(lng, 0.0))
                val uri = Uri.parse("qqmap://map/routeplan?type=drive&to=" + address + "&tocoord=" + array[0] +
                        "," + array[1] + "&referer={" + appName + "}")
                // No package is set, so the qqmap scheme alone picks the target app.
                val intent = Intent()
                intent.data = uri
                startActivity(intent)
            } catch (e: Exception) {

            }
            popupWindow!!.dismiss()
            backgroundAlpha(1f)
        }
        // Cancel only closes the popup and restores the window alpha.
        take_daohang_cancel_tv!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                popupWindow!!.dismiss()
                backgroundAlpha(1f)
            }

        })
    }

    /**
     * The 3000 ms scan span requests a fresh fix every 3 s until MyLocationListener stops the
     * client after the first usable fix.
     */
    private fun requestLocation() {
        mLocationClient = LocationClient(this)
        mLocationClient!!.registerLocationListener(myListener)
        val option = LocationClientOption()
        option.setIsNeedAddress(true) // 打开地址
        option.locationMode = LocationClientOption.LocationMode.Hight_Accuracy//设置定位模式为高精度
        // bd09ll matches the map's coordinate system, so the stored fix can be used directly as
        // the route start.
        option.setCoorType("bd09ll") // 设置返回的定位结果坐标系
        option.setScanSpan(3000) //设置发起连续定位请求的间隔
        option.setIsNeedAddress(true) //设置需要地址信息
        option.setIsNeedLocationDescribe(true) //设置需要地址描述
        option.setNeedDeviceDirect(false) //设置不需要设备方向结果
        option.setLocationNotify(false) //设置gps有效时不按固定频率输出GPS结果
        option.setIgnoreKillProcess(true) //设置stop时不杀死定位进程
        option.setIsNeedLocationDescribe(true) //设置需要位置语义化结果
        option.setIsNeedLocationPoiList(true) //设置需要POI结果
        option.SetIgnoreCacheException(false)
        option.setOpenGps(true) // 设置开启Gps定位
        option.setIsNeedAltitude(false)// 设置定位时不需要海拔信息
        mLocationClient!!.setLocOption(option)
        mLocationClient!!.start()
    }

    /**
     * Declared as an inner class so it can reach mLocationClient and call setRounteList.
     */
    inner class MyLocationListener : BDAbstractLocationListener() {
        override fun onReceiveLocation(bdLocation: BDLocation) {
            // A fix without a result is skipped; the client tries again after its scan span.
            val locType = bdLocation.locType
            if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
                    && locType != BDLocation.TypeOffLineLocation) return
            val locMain = LocationBean()
            // A null address becomes an empty string, and the country prefix 中国 is removed from
            // the text.
            locMain.address = (bdLocation.addrStr ?: "").replace("中国", "")
            // This city name is replaced by 济南市 before the region lookup below.
            locMain.city = if (bdLocation.city == "莱芜市") "济南市" else bdLocation.city
            locMain.province = bdLocation.province
            locMain.lat = bdLocation.latitude
            locMain.lng = bdLocation.longitude
            locMain.district = bdLocation.district
            // Region ids come from DbManager by name, first for the province and then for the
            // city.
            var data = DbManager().getRegionIdByValue(locMain.province)
            locMain.provinceId = data.getID()
            data = DbManager().getRegionIdByValue(locMain.city)
            locMain.cityId = data.getID()
            SharePreferenceManager.getInstance().locMain = locMain
            if (mLocationClient != null)
                // The client is stopped before planning, so routes are planned once per screen.
                mLocationClient!!.stop()
            setRounteList()
        }
    }

    /**
     * The map view's lifecycle is forwarded from the activity.
     */
    override fun onResume() {
        super.onResume()
        mMapView!!.onResume()
    }


    override fun onPause() {
        super.onPause()
        mMapView!!.onPause()
    }

    /**
     * Unregisters the same myListener instance and stops the client; the ?. calls are skipped if
     * mLocationClient was never created.
     */
    override fun onDestroy() {
        super.onDestroy()
        mMapView!!.onDestroy()
        mLocationClient?.unRegisterLocationListener(myListener)
        mLocationClient?.stop()
        mMapSearch.destroy()
    }
}
