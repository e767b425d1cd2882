/*
 * Static formatting over Resources. format follows the configuration's locale, and formatAge picks
 * a plural resource and a whole count from the time since the date.
 */
package com.norderex.flashback4dot5dot17.core.utils;

import android.content.res.Resources;
import android.text.format.DateUtils;

import com.norderex.flashback4dot5dot17.R;

import java.text.DateFormat;
import java.util.Date;

/**
 * Formats dates for display: a calendar date, or an age such as "3 days ago".
 */
public final class DateFormatter {

    private DateFormatter() {
    }

    /**
     * The date in the medium style of the resources' locale, such as "Oct 1, 2012".
     */
    public static String format(Date date, Resources resources) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM,
                resources.getConfiguration().locale).format(date);
    }

    /**
     * How long ago the date was, in the largest whole unit from minutes to years; null for an
     * unknown date (null or the epoch).
     */
    public static String formatAge(Date date, Resources resources) {
        // Any time at or before the epoch counts as unknown.
        if (date == null || date.getTime() <= 0) {
            return null;
        }
        // Future dates clamp to zero, giving the zero-minute form.
        long age = Math.max(0, System.currentTimeMillis() - date.getTime());
        int id;
        long count;
        // Each unit is floored, so 90 minutes gives 1 hour.
        if (age < DateUtils.HOUR_IN_MILLIS) {
            id = R.plurals.minutes_ago;
            count = age / DateUtils.MINUTE_IN_MILLIS;
        } else if (age < DateUtils.DAY_IN_MILLIS) {
            id = R.plurals.hours_ago;
            count = age / DateUtils.HOUR_IN_MILLIS;
        } else if (age < 30 * DateUtils.DAY_IN_MILLIS) {
            id = R.plurals.days_ago;
            count = age / DateUtils.DAY_IN_MILLIS;
        } else if (age < DateUtils.YEAR_IN_MILLIS) {
            id = R.plurals.months_ago;
            count = age / (30 * DateUtils.DAY_IN_MILLIS);
        } else {
            id = R.plurals.years_ago;
            count = age / DateUtils.YEAR_IN_MILLIS;
        }
        // count both picks the plural form and fills its format argument.
        return resources.getQuantityString(id, (int) count, (int) count);
    }
}
