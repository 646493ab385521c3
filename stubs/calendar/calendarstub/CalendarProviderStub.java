/*
 * Each table gets UriMatcher codes 2i for its bare path and 2i+1 for its "/#" row form, so code /
 * 2 indexes TABLES; query, update and delete go straight to SQLite with the row id folded into the
 * selection.
 */
package calendarstub;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.CalendarContract;

/**
 * Stand-in for the device's calendar provider (CalendarContract), which Robolectric lacks. It keeps
 * the calendars, events and reminders tables the app uses in an in-memory SQLite database, with
 * one visible local calendar the owner may write to, as a device has. Register it with
 * Robolectric.setupContentProvider(CalendarProviderStub.class, CalendarContract.AUTHORITY).
 */
public class CalendarProviderStub extends ContentProvider {
    public static final String[] TABLES = {"calendars", "events", "reminders"};

    public final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    public SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        for (int i = 0; i < TABLES.length; i++) {
            matcher.addURI(CalendarContract.AUTHORITY, TABLES[i], i * 2);
            matcher.addURI(CalendarContract.AUTHORITY, TABLES[i] + "/#", i * 2 + 1);
        }
        db = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, calendar_displayName TEXT,"
                        + " account_name TEXT, account_type TEXT, visible INTEGER DEFAULT 1,"
                        + " calendar_access_level INTEGER DEFAULT 700)");
                db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, title TEXT,"
                        + " description TEXT, dtstart INTEGER, dtend INTEGER, allDay INTEGER, eventTimezone TEXT)");
                db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id INTEGER, minutes INTEGER,"
                        + " method INTEGER)");
                ContentValues local = new ContentValues();
                local.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Local");
                local.put(CalendarContract.Calendars.ACCOUNT_NAME, "local");
                local.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
                db.insert("calendars", null, local);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        return true;
    }

    /**
     * The table a URI names, with the row id as selection for the "/#" forms.
     */
    public String table(Uri uri) {
        int match = matcher.match(uri);
        if (match < 0) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return TABLES[match / 2];
    }

    public static String selection(Uri uri, String selection) {
        if (!uri.getLastPathSegment().matches("\\d+")) {
            return selection;
        }
        String byId = "_id = " + ContentUris.parseId(uri);
        return selection == null ? byId : byId + " AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, selection(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Stores whatever values arrive; the platform provider rejects an event that lacks a start
        // time or a time zone.
        long id = db.insert(table(uri), null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), selection(uri, selection), selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, selection(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Null for every URI; the platform provider returns MIME types for its event and reminder
        // URIs.
        return null;
    }
}
