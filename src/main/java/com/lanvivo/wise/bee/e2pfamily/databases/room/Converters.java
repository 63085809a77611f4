package com.lanvivo.wise.bee.e2pfamily.databases.room;

import androidx.room.TypeConverter;

import java.util.Date;

/**
 * Contains helper methods for converting objects into data types supported by SQLite.
 */
public class Converters {
    /**
     * Converts from SQLite-compatible data type to {@link Date}.
     * @param value a {@link Date} object converted to a {@link Long}.
     * @return a converted {@link Date}.
     */
    @TypeConverter
    public static Date fromTimestamp(Long value) {
        // A null column value maps to a null Date. Otherwise the value is read as milliseconds
        // since the epoch.
        return value == null ? null : new Date(value);
    }

    /**
     * Converts Java object to a SQLite-compatible data type.
     * @param date a {@link Date} object.
     * @return a {@link Date} in {@link Long} in order to be correctly stored in the data type supported by SQLite.
     */
    @TypeConverter
    public static Long dateToTimestamp(Date date) {
        // Stored as epoch milliseconds, so Date(1000) becomes 1000L. Null stays null.
        return date == null ? null : date.getTime();
    }
}
