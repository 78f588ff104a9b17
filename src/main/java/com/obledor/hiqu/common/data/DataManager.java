/*
 * Keeps each finished run as one row of the SQLite table record, with its points flattened into
 * text. saveRecord inserts a row and drops the static cache. The next queryRecordList reads every
 * row once and keeps the list until another save, so all instances and callers share the very same
 * list object. The week and distance queries only filter or add up that list.
 */
package com.obledor.hiqu.common.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.amap.api.maps.model.LatLng;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/** The store of finished runs; every DataManager shares one cached list of them. */
public class DataManager extends SQLiteOpenHelper {
    /**
     * Null means the rows must be read again; because it is static, a save through any instance
     * invalidates it for all.
     */
    private static List<PathRecord> recordListCache;

    public DataManager(Context context) {
        super(context, "hiqu.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order matters: saveRecord inserts positionally and queryRecordList reads columns
        // 0 to 3 by index.
        db.execSQL("CREATE TABLE record (start_time INTEGER, duration INTEGER, step INTEGER, points TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Points are kept as "latitude,longitude;" pairs. */
    public void saveRecord(PathRecord record) {
        StringBuilder points = new StringBuilder();
        // A point at 30.0, 120.0 becomes "30.0,120.0;", and a run without points stores an empty
        // string.
        for (LatLng point : record.points) points.append(point.latitude).append(',').append(point.longitude).append(';');
        getWritableDatabase().execSQL("INSERT INTO record VALUES (?, ?, ?, ?)",
                new Object[]{record.startTime, record.duration, record.step, points.toString()});
        clearRecordListCache();
    }

    public void clearRecordListCache() {
        recordListCache = null;
    }

    public List<PathRecord> queryRecordList() {
        if (recordListCache == null) {
            recordListCache = new ArrayList<>();
            try (Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM record", null)) {
                while (cursor.moveToNext()) {
                    PathRecord record = new PathRecord(cursor.getLong(0));
                    record.duration = cursor.getLong(1);
                    record.step = cursor.getInt(2);
                    // Java's split drops the trailing empty piece after the last ';', but an empty
                    // column still yields one empty string, which the next line skips.
                    for (String point : cursor.getString(3).split(";")) {
                        if (point.isEmpty()) continue;
                        String[] latLng = point.split(",");
                        // addPoint recomputes the distance as the points come back, since the
                        // distance has no column.
                        record.addPoint(new LatLng(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1])));
                    }
                    recordListCache.add(record);
                }
            }
        }
        return recordListCache;
    }

    /** The runs that started in the current week, from Monday 00:00 local time. */
    public List<PathRecord> queryWeekRecordList() {
        // with(DayOfWeek.MONDAY) stays within the Monday-to-Sunday week, so on a Sunday it goes
        // back six days.
        long monday = LocalDate.now().with(DayOfWeek.MONDAY).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        List<PathRecord> week = new ArrayList<>();
        for (PathRecord record : queryRecordList()) {
            if (record.startTime >= monday) week.add(record);
        }
        return week;
    }

    /** Total distance of the runs in metres. */
    public double querySumDistance(List<PathRecord> list) {
        double sum = 0;
        for (PathRecord record : list) sum += record.getDistance();
        return sum;
    }
}
