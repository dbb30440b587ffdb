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
        String[] columns = { DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS, DownloadManager.COLUMN_TITLE,
                DownloadManager.COLUMN_TOTAL_SIZE_BYTES, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR };
        MatrixCursor cursor = new MatrixCursor(columns);
        Cursor result = super.query(query);
        while (result.moveToNext()) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                int column = result.getColumnIndex(columns[i]);
                row[i] = i == 2 ? result.getString(column) : i == 1 ? (Object) result.getInt(column) : result.getLong(column);
            }
            cursor.addRow(row);
        }
        return cursor;
    }
}
