/*
 * Stateless static helpers. The two formatDuration overloads form one path: the ISO one parses
 * into seconds and hands them to the numeric one.
 */
package com.norderex.flashback4dot5dot17.core.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.format.DateUtils;
import android.widget.Toast;

import com.norderex.flashback4dot5dot17.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small helpers shared by the app's screens: toasts, durations, dates, fonts and sizes.
 */
public final class Util {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    /** An ISO 8601 duration of hours, minutes and seconds, such as PT1H4M13S. */
    private static final Pattern ISO_DURATION =
            Pattern.compile("PT(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+)S)?");

    private Util() {
    }

    public static void showToast(Context context, int messageId, int duration) {
        Toast.makeText(context, messageId, duration).show();
    }

    public static boolean areEqual(Object a, Object b) {
        // null equals only null; otherwise a's equals decides.
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isTablet(Context context) {
        return ConfigUtils.isTablet(context);
    }

    /**
     * A duration in seconds as M:SS, or H:MM:SS from one hour on.
     */
    public static String formatDuration(int seconds) {
        // 3853 seconds gives 1:04:13; 253 gives 4:13, since hours is zero.
        long hours = seconds / 3600;
        long minutes = seconds / 60 % 60;
        long secs = seconds % 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs)
                : String.format(Locale.US, "%d:%02d", minutes, secs);
    }

    /**
     * An ISO 8601 duration such as PT4M13S, formatted as formatDuration(int) does; an unreadable
     * one counts as zero seconds.
     */
    public static String formatDuration(String isoDuration) {
        int seconds = 0;
        // Null reads as empty, which fails to match and gives 0:00.
        Matcher matcher = ISO_DURATION.matcher(isoDuration == null ? "" : isoDuration);
        // matches needs the whole string, so a day part such as P1DT2H fails and counts as zero; a
        // bare PT matches with every group null.
        if (matcher.matches()) {
            int[] unitSeconds = {3600, 60, 1};
            for (int i = 0; i < unitSeconds.length; i++) {
                // Groups 1 to 3 are hours, minutes and seconds: PT1H4M13S sums 3600+240+13=3853.
                String value = matcher.group(i + 1);
                if (value != null) {
                    seconds += Integer.parseInt(value) * unitSeconds[i];
                }
            }
        }
        return formatDuration(seconds);
    }

    /**
     * The format of the server's timestamps, such as 2012-10-01T15:27:35.000Z, in UTC. A new
     * instance each call, since a DateFormat is not thread-safe.
     */
    public static DateFormat getDateFormat() {
        // The 'Z' is a literal, not a zone, so the UTC zone set below is what makes the time read
        // as UTC.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /**
     * True for a date within the last day.
     */
    public static boolean isRecent(Date date) {
        // A future date gives a negative difference and counts as recent; a null date throws.
        return System.currentTimeMillis() - date.getTime() < DateUtils.DAY_IN_MILLIS;
    }

    public static Typeface getTypeface(Context context) {
        return Typeface.create(context.getString(R.string.feed_typeface_family), Typeface.NORMAL);
    }

    /**
     * The screen orientation, one of Configuration.ORIENTATION_*.
     */
    public static int getDisplayMode(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static int getThumbnailWidth(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.video_thumbnail_width);
    }
}
