/*
 * Holds one run and derives its figures from it. addPoint keeps a running distance in metres, and
 * speed, pace and calories are computed from that distance and the duration on each call.
 * getSPathPoints cuts the points into per-kilometre pieces for drawing. The Parcelable methods
 * write the fields and points, and reading them back rebuilds the distance through addPoint.
 */
package com.obledor.hiqu.common.data;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** One run: its start, duration in ms, steps and points in order. */
public class PathRecord implements Parcelable {
    long startTime;
    long duration;
    int step;
    final List<LatLng> points = new ArrayList<>();
    /**
     * Only addPoint changes it, so points added straight to the package-visible list would be
     * missing from it.
     */
    private double distance;

    public PathRecord(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    /** Also adds the step from the last point to the distance, so a long run isn't summed again. */
    public void addPoint(LatLng point) {
        if (!points.isEmpty()) distance += distanceBetween(getLastLocation(), point);
        points.add(point);
    }

    /** Metres along the points in order. */
    public double getDistance() {
        return distance;
    }

    static float distanceBetween(LatLng a, LatLng b) {
        float[] result = new float[1];
        Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, result);
        return result[0];
    }

    public double getSpeedPerHour() {
        // Gives 0 for a zero duration, which avoids division by zero; 1000 m in 360000 ms gives 1
        // / 0.1 = 10 km/h.
        return duration == 0 ? 0 : getDistance() / 1000.0 / (duration / 3600000.0);
    }

    /** Seconds per kilometre (ms per metre), 0 for no distance. */
    public double getSpeedPerKm() {
        // 600000 ms over 2000 m gives 300, which Utils.time2MinuteStr shows as 5'00".
        return distance == 0 ? 0 : duration / distance;
    }

    /** kcal = weight (kg) x distance (km) x 1.036, for a runner of 60 kg. */
    public double getCalorie() {
        return 60 * getDistance() / 1000.0 * 1.036;
    }

    /**
     * The points split into one list per kilometre run; each list starts at the point where the
     * previous one ended, so the lines join.
     */
    public List<List<LatLng>> getSPathPoints() {
        List<List<LatLng>> lists = new ArrayList<>();
        List<LatLng> current = new ArrayList<>();
        double covered = 0;
        for (int i = 0; i < points.size(); i++) {
            if (i > 0) covered += distanceBetween(points.get(i - 1), points.get(i));
            current.add(points.get(i));
            // covered is the running total, checked against the next whole kilometre. With four
            // points about 554 m apart, the third point reaches 1109 m, which closes [p0, p1, p2]
            // and starts [p2]; the last reaches only 1663 m, giving [p2, p3]. The last point never
            // closes a list, so no list holds a lone end point. One step that crosses two marks
            // closes only one list.
            if (covered >= 1000 * (lists.size() + 1) && i < points.size() - 1) {
                lists.add(current);
                current = new ArrayList<>();
                current.add(points.get(i));
            }
        }
        // No points gives an empty result, and one point gives one list of one point.
        if (!current.isEmpty()) lists.add(current);
        return lists;
    }

    /**
     * Uses only the lists given, not this record's points; the shared joint points appear twice.
     */
    public List<LatLng> getAllPoints(List<List<LatLng>> lists) {
        List<LatLng> all = new ArrayList<>();
        for (List<LatLng> list : lists) all.addAll(list);
        return all;
    }

    public LatLng getFirstLocation() {
        return points.isEmpty() ? null : points.get(0);
    }

    public LatLng getLastLocation() {
        return points.isEmpty() ? null : points.get(points.size() - 1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(startTime);
        out.writeLong(duration);
        out.writeInt(step);
        out.writeInt(points.size());
        for (LatLng point : points) {
            out.writeDouble(point.latitude);
            out.writeDouble(point.longitude);
        }
    }

    public static final Creator<PathRecord> CREATOR = new Creator<PathRecord>() {
        @Override
        public PathRecord createFromParcel(Parcel in) {
            PathRecord record = new PathRecord(in.readLong());
            record.duration = in.readLong();
            record.step = in.readInt();
            // Java evaluates the arguments left to right, so latitude is read before longitude, in
            // the order they were written.
            for (int n = in.readInt(); n > 0; n--) record.addPoint(new LatLng(in.readDouble(), in.readDouble()));
            return record;
        }

        @Override
        public PathRecord[] newArray(int size) {
            return new PathRecord[size];
        }
    };
}
