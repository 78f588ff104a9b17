/*
 * Shows a finished run that arrives in the launching Intent as a PathRecord: its totals are
 * written into text views, and its route is drawn on an AMap map. onCreate loads the record first,
 * then sets up the map, fills the numbers and draws the trace, because the last two read the
 * record and the map. The route is drawn as one polyline per point list, with start and end
 * markers, and the camera is fitted to all points. The MapView lifecycle calls are forwarded from
 * the activity.
 */
package com.obledor.hiqu.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.obledor.hiqu.R;
import com.obledor.hiqu.common.data.PathRecord;
import com.obledor.hiqu.common.utils.PathSmoothTool;
import com.obledor.hiqu.common.utils.Utils;

import java.util.List;

public class MapActivity extends AppCompatActivity {
    /**
     * Intent extra key; the caller must store a PathRecord under it, because loadPathRecord uses
     * the record without a null check.
     */
    public static String RECORD = "RECORD";

    AMap aMap = null;
    Marker startMarker;
    Marker endMarker;
    MapView mapView;
    ImageButton btnReturn;
    TextView time;
    TextView distance;
    TextView calorie;
    TextView step;
    TextView speedPerKm;
    TextView speedPerHour;
    PathRecord record;
    List<List<LatLng>> sPathPoints;
    List<LatLng> allSPathPoints;
    PolylineOptions polylineOptions;
    PathSmoothTool pathSmoothTool;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        setTitle("跑步");

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowCustomEnabled(true);
        }

        mapView = findViewById(R.id.mapView);
        btnReturn = findViewById(R.id.buttonReturn);
        time = findViewById(R.id.time);
        distance = findViewById(R.id.sumDistance);
        calorie = findViewById(R.id.calorie);
        step = findViewById(R.id.sumTime);
        speedPerKm = findViewById(R.id.speedPerKm);
        speedPerHour = findViewById(R.id.speedPerHour);

        btnReturn.setOnClickListener(v -> finish());
        // The MapView must get onCreate before setUpAMap calls getMap on it.
        mapView.onCreate(savedInstanceState);
        loadPathRecord(); // 加载运动数据
        initPolyline();
        setUpAMap();
        drawData();
        drawTrace();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //左上角返回按钮
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadPathRecord() {
        Intent intent = getIntent();
        record = intent.getParcelableExtra(RECORD);

        sPathPoints = record.getSPathPoints();
        // Flattens the per-segment lists into one list, which getBounds uses to fit the camera.
        allSPathPoints = record.getAllPoints(sPathPoints);
    }

    private void initPolyline() {
        pathSmoothTool = new PathSmoothTool();
        pathSmoothTool.setIntensity(4);
    }

    private void setUpAMap() {
        // Reuses an existing map object instead of fetching it again.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // Shows no location dot or accuracy circle, because the screen shows a recorded route and
        // not the live position.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 定位蓝点边框与精度圈均透明
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.strokeWidth(1.0f);
        // 设置原点不可见
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(false);
        UiSettings settings = aMap.getUiSettings();
        settings.setMyLocationButtonEnabled(false);
        settings.setScaleControlsEnabled(true);//显示比例尺
        settings.setZoomControlsEnabled(false);//隐藏缩放按钮
        settings.setCompassEnabled(false);
    }
    void drawData(){
        time.setText(Utils.time2Str(record.getDuration()));// 设置显示的值
        // Distance is divided by 1000 and rounded to two decimals; for example, 3456 gives 345.6,
        // which rounds to 346, shown as "3.46km".
        distance.setText(Math.round(record.getDistance() / 1000.0 * 100.0) / 100.0 + "km");
        // Rounded to two decimals the same way; for example, 8.456 is shown as "8.46km/h".
        speedPerHour.setText(Math.round(record.getSpeedPerHour() * 100.0) / 100.0 + "km/h");
        speedPerKm.setText(Utils.time2MinuteStr(record.getSpeedPerKm()));
        calorie.setText(Math.round(record.getCalorie() * 100.0) / 100.0 + "cal");
        step.setText(record.getStep() + "");
    }
    /**
     * Each inner list of sPathPoints becomes its own polyline with the route color and width 20,
     * so the segments are drawn apart rather than joined.
     */
    private void drawTrace() {
        for (List<LatLng> perKm : sPathPoints) {
            polylineOptions = new PolylineOptions();
            polylineOptions.color(getResources().getColor(R.color.route));
            polylineOptions.width(20);
            polylineOptions.useGradient(true);
            polylineOptions.addAll(perKm);
            aMap.addPolyline(polylineOptions);
        }
        LatLng first = record.getFirstLocation();
        LatLng last = record.getLastLocation();
        // Markers and camera fitting happen only when the record has both a first and a last
        // location; otherwise the map keeps its default view.
        if (first != null && last != null) {
            // 设置起终点
            startMarker = aMap.addMarker(new MarkerOptions().position(first).icon(BitmapDescriptorFactory.fromResource(R.drawable.sport_start)));
            endMarker = aMap.addMarker(new MarkerOptions().position(last).icon(BitmapDescriptorFactory.fromResource(R.drawable.sport_end)));
            // If building the bounds or moving the camera throws, the error is printed and the
            // markers and polylines stay on the map.
            try {
                // 设置所有maker显示在View中
                LatLngBounds bounds = getBounds();
                // The 16 is the padding kept between the fitted points and the map edges.
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 16));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Includes every point of every segment; when allSPathPoints is null, it builds from an empty
     * builder.
     */
    private LatLngBounds getBounds() {
        LatLngBounds.Builder b = LatLngBounds.builder();
        if (allSPathPoints == null) {
            return b.build();
        }
        for( LatLng p : allSPathPoints) {
            b.include(p);
        }
        return b.build();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

}
