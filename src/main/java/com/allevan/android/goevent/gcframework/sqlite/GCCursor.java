package com.allevan.android.goevent.gcframework.sqlite;

import android.database.Cursor;

/**
 * Reads a column of the cursor's current row by column name.
 */
public class GCCursor {

    public static int getInt(Cursor cursor, String columnName) {
        return cursor.getInt(cursor.getColumnIndex(columnName));
    }

    /**
     * Null when the column is not in the cursor or its value is NULL.
     */
    public static String getStringOrNull(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndex(columnName);
        if (index < 0 || cursor.isNull(index))
            return null;
        return cursor.getString(index);
    }
}
