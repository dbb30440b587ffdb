/*
 * Rebuilds the result of Robolectric's download query as a MatrixCursor, row by row and in the
 * same order, so the size columns can be read with getInt as well as getLong.
 */
package com.example.demo_ysdk;

import android.app.DownloadManager;
import android.database.Cursor;
import android.database.MatrixCursor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * Robolectric's download cursor answers the sizes only through getLong, where the system's
 * answers getInt too; this one answers both (robolectric.properties names it for every test).
 */
@Implements(DownloadManager.class)
public class ShadowSizedDownloadManager extends ShadowDownloadManager {

    @Implementation
    @Override
    protected Cursor query(DownloadManager.Query query) {
        // Only these five columns are carried over; a caller asking for any other column will not
        // find it.
        MatrixCursor cursor = new MatrixCursor(new String[] { DownloadManager.COLUMN_ID,
                DownloadManager.COLUMN_STATUS, DownloadManager.COLUMN_TITLE,
                DownloadManager.COLUMN_TOTAL_SIZE_BYTES, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR });
        Cursor result = super.query(query);
        while (result.moveToNext()) {
            // Values go in as Long, Integer and String; MatrixCursor converts a stored number on
            // getInt, which is what makes the int read of the sizes work.
            cursor.addRow(new Object[] { result.getLong(result.getColumnIndex(DownloadManager.COLUMN_ID)),
                    result.getInt(result.getColumnIndex(DownloadManager.COLUMN_STATUS)),
                    result.getString(result.getColumnIndex(DownloadManager.COLUMN_TITLE)),
                    result.getLong(result.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)),
                    result.getLong(result.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)) });
        }
        return cursor;
    }
}
