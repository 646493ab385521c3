/*
 * Records which report ids have been read, as boolean entries keyed by id in a private
 * SharedPreferences file. One lazily created instance, returned by shared(), opens that file
 * through the application context.
 */
package com.prinevel.v2.model.report;

import android.app.Activity;
import android.content.SharedPreferences;

import com.prinevel.AiApplication;

public class ReportReadStatusStorage {

    private static final String FILE_NAME = "ReportReadStatusStorage";

    private static ReportReadStatusStorage instance;


    public static ReportReadStatusStorage shared() {
        if (instance == null)
            instance = new ReportReadStatusStorage();

        return instance;
    }


    private final SharedPreferences prefs;

    private ReportReadStatusStorage() {
        prefs = AiApplication.getAppContext().getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
    }


    public void clear() {
        prefs.edit().clear().apply();
    }


    public boolean getReportReadStatus(String id) {
        // An id that was never saved reads as unread.
        return prefs.getBoolean(id, false);
    }


    public void saveReportReadStatus(String id) {
        // apply() writes asynchronously, so the new value is visible in memory at once but reaches
        // disk later.
        prefs.edit().putBoolean(id, true).apply();
    }

}
