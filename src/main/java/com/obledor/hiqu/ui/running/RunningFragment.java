/*
 * Records a run toggled by one button; a null record means idle. start creates the record and
 * registers for GPS fixes and step-counter events, whose callbacks add points and steps and
 * refresh the text. stop removes the listeners, sets the duration, saves through DataManager and
 * opens MapActivity with the record in the intent. The callbacks assume record is set, so the
 * listeners must be removed before it is cleared.
 */
package com.obledor.hiqu.ui.running;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.amap.api.maps.model.LatLng;
import com.obledor.hiqu.R;
import com.obledor.hiqu.common.data.DataManager;
import com.obledor.hiqu.common.data.PathRecord;
import com.obledor.hiqu.common.utils.Utils;
import com.obledor.hiqu.ui.MapActivity;

/** Records a run from GPS locations and the step counter; stop saves it and shows it on the map. */
public class RunningFragment extends Fragment implements LocationListener, SensorEventListener {
    PathRecord record;
    /**
     * The counter reading at the run's first event, used as the baseline for its step count; it is
     * -1 until that event.
     */
    float firstSteps;
    TextView distance;
    TextView time;
    Button startStop;
    LocationManager locationManager;
    SensorManager sensorManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_running, container, false);
        distance = view.findViewById(R.id.runDistance);
        time = view.findViewById(R.id.runTime);
        startStop = view.findViewById(R.id.startStop);
        locationManager = (LocationManager) requireContext().getSystemService(Context.LOCATION_SERVICE);
        sensorManager = (SensorManager) requireContext().getSystemService(Context.SENSOR_SERVICE);
        startStop.setOnClickListener(v -> {
            if (record == null) start();
            else stop();
        });
        show();
        return view;
    }

    void start() {
        record = new PathRecord(System.currentTimeMillis());
        firstSteps = -1;
        // Asks for at most one fix per second, with no minimum movement; without location
        // permission the call throws SecurityException.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
        // The step counter reports steps since boot, hence the baseline; on a device without one
        // this sensor is null and no step events arrive.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER), SensorManager.SENSOR_DELAY_NORMAL);
        show();
    }

    void stopUpdates() {
        locationManager.removeUpdates(this);
        sensorManager.unregisterListener(this);
    }

    void stop() {
        stopUpdates();
        record.setDuration(System.currentTimeMillis() - record.getStartTime());
        // The save clears the static cache shared by every DataManager, so other screens see this
        // run.
        new DataManager(getActivity()).saveRecord(record);
        Intent intent = new Intent(getActivity(), MapActivity.class).putExtra(MapActivity.RECORD, record);
        record = null;
        show();
        startActivity(intent);
    }

    void show() {
        startStop.setText(record == null ? "开始" : "结束");
        if (record == null) return;
        // Converts metres to km rounded to two places: 1663 m gives 166.3, which rounds to 166,
        // shown as 1.66km; a whole value prints as 1.0km.
        distance.setText(Math.round(record.getDistance() / 10.0) / 100.0 + "km");
        // The elapsed time refreshes only when show runs, which is on start and on each location
        // fix.
        time.setText(Utils.time2Str(System.currentTimeMillis() - record.getStartTime()));
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        record.addPoint(new LatLng(location.getLatitude(), location.getLongitude()));
        show();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Counter values 500, 505, 510 and 515 give steps of 0, 5, 10 and 15.
        if (firstSteps < 0) firstSteps = event.values[0];
        record.setStep((int) (event.values[0] - firstSteps));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The callbacks call show, which writes to these views, so the updates stop with them.
        stopUpdates();
    }
}
