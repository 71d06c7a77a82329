/*
 * Shows a destination passed in by Intent as a marker on a Baidu map and plans transit or driving
 * routes to it from a start point the user types. onCreate must initialise the SDK before
 * setContentView inflates the MapView, then call initViews, handleIntent and initLocation in that
 * order, since handleIntent uses the views. A LocationClient delivers fixes that keep fromLatLng
 * and city current and prefill an empty start field. The search methods geocode the field unless
 * it still holds that prefilled address, and RoutePlanSearch answers asynchronously through the
 * onGet*RouteResult callbacks, which draw the first route found and list its steps.
 */
package com.zendaza.wutongguo.activity;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.BaseActivity;
import com.zendaza.wutongguo.overlay.DrivingRouteOverlay;
import com.zendaza.wutongguo.overlay.TransitRouteOverlay;
import com.zendaza.wutongguo.ui.TitleNormalLayout;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import java.io.IOException;
import java.util.List;

public class MapViewActivity extends BaseActivity implements OnGetRoutePlanResultListener,
		BaiduMap.OnMapClickListener {
	private MapView mapView;
	private TitleNormalLayout titleLayout;
	private TextView hintView = null;
	private TextView targetView;
	private EditText myPlaceEdit;
	private TextView arriveView;
	private LinearLayout busLineButton;
	private LinearLayout carDriveButton;
	private ScrollView scrollView;

	private String placeName;
	private String latText, lngText;

	// 百度
	private PlanNode fromNode, toNode;
	/**
	 * Address text last written into the start field from a location fix; while the field still
	 * equals it, the search methods skip geocoding and use the fix's coordinates already in
	 * fromLatLng.
	 */
	private String lastGeocodedText;
	private BaiduMap baiduMap = null;
	/**
	 * Stays null when handleIntent returns early on missing coordinates, which both search methods
	 * check before searching.
	 */
	private RoutePlanSearch routeSearch = null;
	/**
	 * Replaced by each location fix and updated with the map centre whenever the map stops moving.
	 */
	private BDLocation currentLocation = new BDLocation();

	/**
	 * Start point of the route; written by each location fix and by a successful geocode, and read
	 * by both search methods.
	 */
	private LatLng fromLatLng;

	private void initLocation() {
		baiduMap = mapView.getMap();
		baiduMap.setOnMapStatusChangeListener(mapStatusListener);

		baiduMap.setMyLocationEnabled(true);
		locationClient = new LocationClient(this);
		locationListener = new LocationReceiver();
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setAddrType("all");
		// Requests a fix every 1000 ms; "bd09ll" returns Baidu latitude/longitude to match the
		// map, and the "all" address type fills the address and city that LocationReceiver reads.
		option.setScanSpan(1000);
		locationClient.setLocOption(option);
		locationClient.start();
	}

	/**
	 * Reads PlaceName, Lat and Lng; if either coordinate is empty it shows a toast and returns
	 * before the title, marker, routeSearch and camera are set, so routeSearch stays null.
	 */
	private void handleIntent() {
		Intent intent = getIntent();
		placeName = intent.getStringExtra("PlaceName");
		latText = intent.getStringExtra("Lat");
		lngText = intent.getStringExtra("Lng");
		
		Log.e("======", "Lat=" +latText+ ",Lng=" + lngText);

		if (TextUtils.isEmpty(latText) || TextUtils.isEmpty(lngText)) {
			Toast.makeText(this, "数据异常，请关闭当前页面稍后重试", Toast.LENGTH_SHORT).show();
			return;
		}
		// The coordinates arrive as strings and are parsed to doubles here.
		LatLng ll = new LatLng(Double.valueOf(latText),
				Double.valueOf(lngText));
		toNode = PlanNode.withLocation(ll);

		titleLayout.setTitle(placeName);

		baiduMap = mapView.getMap();
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.ico_location_p);
		MarkerOptions option = new MarkerOptions().position(ll).icon(bitmap);
		// Marks the destination on the map; this marker stays until a route result clears the map.
		@SuppressWarnings("unused")
		Marker marker = (Marker) (baiduMap.addOverlay(option));
		baiduMap.setOnMapClickListener(this);

		// The route search exists only once a destination is known, with this activity as its
		// result listener.
		routeSearch = RoutePlanSearch.newInstance();
		routeSearch.setOnGetRoutePlanResultListener(this);

		// Animates the camera onto the destination at a fixed zoom level.
		MapStatusUpdate u = MapStatusUpdateFactory
				.newLatLngZoom(ll, 14.288f);
		baiduMap.animateMapStatus(u);

		targetView.setText(placeName);

		// While a finger is down on the map's first child view, the enclosing ScrollView is told
		// not to intercept, so drags pan the map instead of scrolling the page; ACTION_UP gives
		// touches back to the ScrollView, and returning false leaves each event for the map.
		mapView.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					scrollView.requestDisallowInterceptTouchEvent(false);
				} else {
					scrollView.requestDisallowInterceptTouchEvent(true);
				}
				return false;
			}
		});
	}

	/**
	 * 触发地图事件
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Dispatches the two route buttons by view id to the matching search.
			switch (v.getId()) {
			case R.id.ll_mapview_busline:
				searchTransit();
				break;
			case R.id.ll_mapview_cardrive:
				searchDriving();
				break;
			}
		}
	};

	/**
	 * 监听地图事件
	 */
	private BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {
		@Override
		public void onMapStatusChangeFinish(MapStatus status) {
			// Only the final position of a pan or zoom is kept, as currentLocation's coordinates.
			LatLng point = status.target;
			currentLocation.setLatitude(point.latitude);
			currentLocation.setLongitude(point.longitude);
		}

		@Override
		public void onMapStatusChange(MapStatus status) {
		}

		@Override
		public void onMapStatusChangeStart(MapStatus status) {
		}
	};

	private void initViews() {
		targetView = (TextView) findViewById(R.id.tv_mapview_target);
		arriveView = (TextView) findViewById(R.id.tv_mapview_arriveline);
		myPlaceEdit = (EditText) findViewById(R.id.et_mapview_myplace);
		busLineButton = (LinearLayout) findViewById(R.id.ll_mapview_busline);
		busLineButton.setOnClickListener(clickListener);
		carDriveButton = (LinearLayout) findViewById(R.id.ll_mapview_cardrive);
		carDriveButton.setOnClickListener(clickListener);
		titleLayout = (TitleNormalLayout) findViewById(R.id.titlenormal_mapview);
		scrollView = (ScrollView) findViewById(R.id.sv_mapview_main);
		mapView = (MapView) findViewById(R.id.mv_mapview_mapmain);
	}

	/**
	 * Both search methods run the same checks: a route search must exist and the start text must
	 * not be blank.
	 */
	private void searchTransit() {
		if (routeSearch == null) {
			Toast.makeText(this, "数据异常，请关闭当前页面稍后重试", Toast.LENGTH_SHORT).show();
			return;
		}
		String keyWord = myPlaceEdit.getText().toString();
		if (keyWord.trim().equals("")) {
			Toast.makeText(this, "请输入开始地点！", Toast.LENGTH_SHORT).show();
			return;
		}
		// Text equal to lastGeocodedText means the field still holds the prefilled address, so
		// fromLatLng from the latest fix is used as is. Typed text is geocoded to one result; if
		// none comes back or the lookup throws IOException, fromLatLng keeps its previous value.
		// lastGeocodedText is not updated here, so the same typed text is geocoded again on each
		// press.
		if (!keyWord.equals(lastGeocodedText)) {
			// 如果输入框文本有所变化，则立刻获取查询坐标
			Geocoder geocoder = new Geocoder(this);
			try {
				List<Address> addressList = geocoder
						.getFromLocationName(keyWord, 1);
				if (addressList != null && !addressList.isEmpty()) {
					Address address = addressList.get(0);
					double lng = address.getLongitude();
					double lat = address.getLatitude();
					fromLatLng = new LatLng(lat, lng);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		fromNode = PlanNode.withLocation(fromLatLng);
		Log.i("City", city);
		// Transit planning needs a city, taken from the latest location fix; it stays "" until the
		// first fix arrives.
		routeSearch
				.transitSearch((new TransitRoutePlanOption())
						.from(fromNode).to(toNode)
						.city(city));
	}

	/**
	 * Same checks and geocoding as searchTransit, but the driving request takes no city.
	 */
	private void searchDriving() {
		if (routeSearch == null) {
			Toast.makeText(this, "数据异常，请关闭当前页面稍后重试", Toast.LENGTH_SHORT).show();
			return;
		}
		String keyWord = myPlaceEdit.getText().toString();
		if (keyWord.trim().equals("")) {
			Toast.makeText(this, "请输入开始地点！", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		if (!keyWord.equals(lastGeocodedText)) {
			// 如果输入框文本有所变化，则立刻获取查询坐标
			Geocoder geocoder = new Geocoder(this);
			try {
				List<Address> addressList = geocoder
						.getFromLocationName(keyWord, 1);
				if (addressList != null && !addressList.isEmpty()) {
					Address address = addressList.get(0);
					double lng = address.getLongitude();
					double lat = address.getLatitude();
					fromLatLng = new LatLng(lat, lng);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		fromNode = PlanNode.withLocation(fromLatLng);
		fromNode = PlanNode.withLocation(fromLatLng);
		routeSearch
				.drivingSearch((new DrivingRoutePlanOption())
						.from(fromNode).to(toNode));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The Baidu SDK must be initialised with the application context before setContentView
		// inflates the MapView from the layout.
		SDKInitializer.initialize(getApplicationContext());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_view);

		initViews();
		handleIntent();
		initLocation();
	}

	@Override
	protected void onDestroy() {
		// Stops location updates and releases the map; mapView is set to null so a fix delivered
		// after this point is ignored by LocationReceiver.
		locationClient.unRegisterLocationListener(locationListener);
		locationClient.stop();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
		super.onDestroy();
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		return false;
	}

	@Override
	public void onMapClick(LatLng point) {
	}

	@Override
	public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
		// A missing or failed result shows a toast; an ambiguous start or end address then returns
		// with nothing drawn, and only NO_ERROR goes on to draw a route.
		if (transitRouteResult == null
				|| transitRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		}
		if (transitRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
			return;
		}
		if (transitRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
			RouteLine<TransitRouteLine.TransitStep> route = transitRouteResult.getRouteLines()
					.get(0);
			// Builds a numbered step list from the first route line; two steps give
			// "\n1.<first>\n2.<second>".
			String content = "";
			for (int i = 0; i < route.getAllStep().size(); i++) {
				String tmp = route.getAllStep().get(i).getInstructions();
				content += "\n" + (i + 1) + "." + tmp;
			}
			// Clearing removes earlier overlays, including the destination marker from
			// handleIntent, before the new route is drawn.
			baiduMap.clear();
			LocalTransitRouteOverlay overlay = new LocalTransitRouteOverlay(
					baiduMap);
			// The overlay receives marker clicks from this point on.
			baiduMap.setOnMarkerClickListener(overlay);
			overlay.setData(transitRouteResult.getRouteLines().get(
					0));
			overlay.addToMap();
			overlay.zoomToSpan();
			arriveView.setText(content);
		}
	}

	/**
	 * Overrides only the start and terminal marker icons of TransitRouteOverlay, returning null
	 * for both.
	 */
	private class LocalTransitRouteOverlay extends TransitRouteOverlay {
		public LocalTransitRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			return null;
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			return null;
		}
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
	}

	/**
	 * Same handling as the transit result, applied to the first driving route line.
	 */
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
		if (drivingRouteResult == null
				|| drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		}
		if (drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
			return;
		}
		if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
			RouteLine<DrivingRouteLine.DrivingStep> route = drivingRouteResult.getRouteLines()
					.get(0);
			String content = "";
			for (int i = 0; i < route.getAllStep().size(); i++) {
				String tmp = route.getAllStep().get(i).getInstructions();
				content += "\n" + (i + 1) + "." + tmp;
			}
			baiduMap.clear();
			LocalDrivingRouteOverlay overlay = new LocalDrivingRouteOverlay(
					baiduMap);
			baiduMap.setOnMarkerClickListener(overlay);
			overlay.setData(drivingRouteResult
					.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
			arriveView.setText(content);
		}
	}

	/**
	 * Overrides only the start and terminal marker icons of DrivingRouteOverlay, returning null
	 * for both.
	 */
	private class LocalDrivingRouteOverlay extends DrivingRouteOverlay {
		public LocalDrivingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			return null;
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			return null;
		}
	}

	private BDLocationListener locationListener;
	private LocationClient locationClient;
	/**
	 * Filled by each location fix and passed to the transit search; "" until the first fix.
	 */
	private String city = "";

	/**
	 * Handles each fix the LocationClient delivers, at the one-second scan span set in
	 * initLocation.
	 */
	public class LocationReceiver implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {

			Log.e("123", "123");
			if (location != null) {
				// map view 销毁后不在处理新接收的位置
				if (mapView == null)
					return;
				// Shows the device position with its accuracy radius and a fixed direction of 100.
				MyLocationData locData = new MyLocationData.Builder()
						.accuracy(location.getRadius())
						// 此处设置开发者获取到的方向信息，顺时针0-360
						.direction(100).latitude(location.getLatitude())
						.longitude(location.getLongitude()).build();
				baiduMap.setMyLocationData(locData);

				// 获取当前地址
				currentLocation = location;
				// fromLatLng and city follow every fix, so a start point from an earlier geocode
				// is replaced by the next fix; the search methods therefore geocode typed text
				// again right before each request.
				fromLatLng = new LatLng(location.getLatitude(),
						location.getLongitude());
				city = location.getCity();

				// The address is written only into an empty field, so typed text is never
				// overwritten; recording it in lastGeocodedText lets a search use this fix's
				// coordinates without geocoding.
				if (myPlaceEdit.getText().toString().trim().length() == 0) {
					lastGeocodedText = location.getAddrStr();
					myPlaceEdit.setText(location.getAddrStr());
				}
			}
		}
	}
}
