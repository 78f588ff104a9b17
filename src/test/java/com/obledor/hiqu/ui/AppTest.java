/*
 * Drives the app end to end under Robolectric, with helpers that start activities through their
 * whole lifecycle, switch bottom-navigation tabs, read view text and build runs. The tests cover
 * the consent prompt and identity, permissions, recording through the shadow location and sensor
 * managers, the saved run's map and figures, the weekly sum, and the plan and web screens. Map
 * checks read what the stub AMap records.
 */
package com.obledor.hiqu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Parcel;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obledor.hiqu.R;
import com.obledor.hiqu.common.data.DataManager;
import com.obledor.hiqu.common.data.PathRecord;
import com.obledor.hiqu.common.ui.CustomUrlSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    final Context app = RuntimeEnvironment.getApplication();

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, postCreate, resume and visible, so its
        // views are laid out.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static MainActivity tab(MainActivity activity, int tab) {
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(tab);
        // The tab switch's fragment work is posted to the main looper; idling runs it, so the
        // tab's views exist.
        shadowOf(activity.getMainLooper()).idle();
        return activity;
    }

    static String text(Activity activity, int... ids) {
        StringBuilder shown = new StringBuilder();
        for (int id : ids) shown.append(((TextView) activity.findViewById(id)).getText()).append(' ');
        return shown.toString().trim();
    }

    static PathRecord record(long startTime, double... latitudes) {
        PathRecord record = new PathRecord(startTime);
        // Every point is on longitude 120, so distance depends only on latitude: 0.005 degrees is
        // about 554 m near 30 degrees.
        for (double latitude : latitudes) record.addPoint(new LatLng(latitude, 120));
        return record;
    }

    @Test
    public void agreeSavesTheIdentityThatTheMineTabAndLaterStartsShow() {
        MainActivity activity = start(MainActivity.class, null);
        assertEquals(View.VISIBLE, activity.promptLayer.getVisibility());
        activity.agree.performClick();
        assertEquals(View.GONE, activity.promptLayer.getVisibility());
        String identity = MainActivity.username + "\nID: " + MainActivity.userId;
        // Clearing the statics proves that the second start reloads the identity from storage, not
        // from memory.
        MainActivity.username = "";
        MainActivity.userId = 0;
        MainActivity again = tab(start(MainActivity.class, null), R.id.navigation_mine);
        assertEquals(View.GONE, again.promptLayer.getVisibility());
        assertEquals(identity, text(again, R.id.identity));
    }

    @Test
    public void emptyOrMalformedAgreeFileShowsThePromptAgain() throws Exception {
        // An empty file and the line "12,3" must both count as no consent.
        for (String line : new String[]{"", "12,3"}) {
            try (FileOutputStream out = app.openFileOutput("agree", Context.MODE_PRIVATE)) {
                out.write(line.getBytes());
            }
            assertEquals(line, View.VISIBLE, start(MainActivity.class, null).promptLayer.getVisibility());
        }
    }

    @Test
    public void promptLinkOpensItsPageInWebActivity() {
        MainActivity activity = start(MainActivity.class, null);
        Spanned text = (Spanned) activity.promptTips.getText();
        // Index 1 is the second link span in the prompt text.
        text.getSpans(0, text.length(), CustomUrlSpan.class)[1].onClick(activity.promptTips);
        WebActivity page = start(WebActivity.class, shadowOf(activity).getNextStartedActivity());
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://example.com/privacy.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void permissionsAreRequestedAndADenialClosesTheActivity() {
        MainActivity activity = start(MainActivity.class, null);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[asked.length - 2]);
        // Five results with one -1 (denied) among 0s (granted): a single denial must finish the
        // activity.
        activity.onRequestPermissionsResult(100, asked, new int[]{0, -1, 0, 0, 0});
        assertTrue(activity.isFinishing());
    }

    @Test
    public void finishedRunsAreSavedMappedAndSummedForThisWeekOnly() {
        // Granted up front so that the running tab's location requests go through.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A run eight days old always starts before this week's Monday, which is at most six days
        // back. It is in the saved list but not in the weekly sum, and its 0.1-degree span is
        // about 11 km.
        new DataManager(app).saveRecord(record(System.currentTimeMillis() - 8 * 86400000L, 30, 30.1));
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        // The shadow sensor manager has no step counter until one is added here.
        shadowOf(sensors).addSensor(stepCounter);
        MainActivity activity = tab(start(MainActivity.class, null), R.id.navigation_running);
        for (int run = 1; run <= 2; run++) {
            activity.findViewById(R.id.startStop).performClick();
            for (int i = 0; i < 4; i++) {
                Location location = new Location(LocationManager.GPS_PROVIDER);
                // Latitudes 30 to 30.015 in 0.005 steps, about 1663 m in all; the longitude stays
                // 0.
                location.setLatitude(30 + i * 0.005);
                location.setElapsedRealtimeNanos(i * 2000000000L);
                shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
                // The counter starts at 500 and rises by 5 per fix, so the fragment's baseline
                // makes the run's step count 15, which the map shows in R.id.sumTime.
                shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(stepCounter, new float[]{500 + 5 * i}).build());
            }
            shadowOf(activity.getMainLooper()).idle();
            assertEquals("1.66km", text(activity, R.id.runDistance));
            activity.findViewById(R.id.startStop).performClick();
            // Started with the intent the fragment sent, which carries the run.
            MapActivity map = start(MapActivity.class, shadowOf(activity).getNextStartedActivity());
            assertEquals("1.66km 15", text(map, R.id.sumDistance, R.id.sumTime));
        }
        // Two runs of about 1663 m each give 3.33; the old run would add about 11 km if it were
        // not filtered out.
        assertEquals("3.33KM", text(tab(activity, R.id.navigation_home), R.id.sumNUmber));
    }

    @Test
    public void mapShowsTheFiguresAndOneLinePerKilometreBetweenStartAndEndMarkers() {
        PathRecord record = record(0, 30, 30.005, 30.01, 30.015);
        // Ten minutes give 0:10:00. With about 1662.8 m, this yields 9.98 km/h, 600000 / 1662.8 ≈
        // 361 s per km shown as 6'01", 60 x 1.6628 x 1.036 ≈ 103.36 cal, and 0 steps.
        record.setDuration(600000);
        // Writing the intent to a Parcel and reading it back sends the record through
        // writeToParcel and CREATOR, rather than handing over the same object.
        Parcel parcel = Parcel.obtain();
        new Intent().putExtra(MapActivity.RECORD, record).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        MapActivity activity = start(MapActivity.class, Intent.CREATOR.createFromParcel(parcel));
        assertEquals("0:10:00 1.66km 9.98km/h 6'01\" 103.36cal 0", text(activity, R.id.time, R.id.sumDistance,
                R.id.speedPerHour, R.id.speedPerKm, R.id.calorie, R.id.sumTime));
        AMap map = activity.mapView.getMap();
        // The cumulative distance passes 1000 m at the third point, so the track splits into two
        // lines.
        assertEquals(2, map.polylines.size());
        // The second line starts at the first line's last point; the stub LatLng has no equals, so
        // this checks that they are one object.
        assertEquals(map.polylines.get(0).points.get(2), map.polylines.get(1).points.get(0));
        assertEquals(30.015, activity.endMarker.options.position.latitude, 0);
        // The camera bounds span exactly the track's latitudes, 30 to 30.015, because the stub
        // passes the bounds straight through.
        assertEquals(0.015, map.camera.northeast.latitude - map.camera.southwest.latitude, 1e-9);
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());

        // A run without points has zero distance and a null first location, and the test expects
        // no start marker.
        MapActivity empty = start(MapActivity.class, new Intent().putExtra(MapActivity.RECORD, record(0)));
        assertEquals("0.0km", text(empty, R.id.sumDistance));
        assertNull(empty.startMarker);
        empty.findViewById(R.id.buttonReturn).performClick();
        assertTrue(empty.isFinishing());
    }

    @Test
    public void homeButtonsOpenPlansDietGuideAndArticles() {
        MainActivity activity = start(MainActivity.class, null);
        activity.findViewById(R.id.trainingPlan).performClick();
        TrainingPlanActivity plans = start(TrainingPlanActivity.class, shadowOf(activity).getNextStartedActivity());
        // The list is the first child of the content root; position 1 is the second plan.
        shadowOf((ListView) ((ViewGroup) plans.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(1);
        PlanDetailActivity plan = start(PlanDetailActivity.class, shadowOf(plans).getNextStartedActivity());
        assertEquals(app.getResources().getStringArray(R.array.plan_titles)[1], plan.getTitle().toString());
        plan.onSupportNavigateUp();
        assertTrue(plan.isFinishing());
        activity.findViewById(R.id.dietStrategy).performClick();
        Intent diet = shadowOf(activity).getNextStartedActivity();
        // The diet button puts its title and a string resource straight into PlanDetailActivity's
        // extras.
        assertEquals("减肥攻略" + app.getString(R.string.diet_plan), diet.getStringExtra(PlanDetailActivity.TITLE) + diet.getStringExtra(PlanDetailActivity.CONTENTS));
        activity.findViewById(R.id.reco3).performClick();
        assertEquals("https://jf.99.com.cn/ysjf/689753.htm", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }
}
