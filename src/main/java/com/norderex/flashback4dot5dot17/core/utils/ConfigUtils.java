/*
 * Static checks over the current Resources: the screen-size class comes from Configuration and the
 * pixel size from DisplayMetrics. getBadgeConfig's 720-pixel test also answers getPrefetchSize,
 * getScreenConfig, getDisplayConfig and fromContext.
 */
package com.norderex.flashback4dot5dot17.core.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Answers about the device's screen, read from its Resources and Configuration.
 */
public final class ConfigUtils {
    /** Shorter side, in pixels, of a screen that shows HD video at its resolution. */
    private static final int HD_SHORT_SIDE = 720;

    private ConfigUtils() {
    }

    /**
     * True for large and extra-large screens.
     */
    public static boolean isTablet(Configuration configuration) {
        // The masked size constants rise from small to xlarge, so >= LARGE also covers xlarge; an
        // undefined size is 0 and gives false.
        return (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isTablet(Context context) {
        return isTablet(context.getResources().getConfiguration());
    }

    /**
     * True when the screen is at least 720 pixels on its shorter side, so video rows show their
     * HD badge.
     */
    public static boolean getBadgeConfig(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Taking the shorter side makes the answer the same in both orientations: 1280x720 gives
        // true, 800x480 gives false.
        return Math.min(metrics.widthPixels, metrics.heightPixels) >= HD_SHORT_SIDE;
    }

    /**
     * Same as getBadgeConfig.
     */
    public static boolean getPrefetchSize(Context context) {
        return getBadgeConfig(context);
    }

    /**
     * Same as getBadgeConfig.
     */
    public static boolean getScreenConfig(Context context) {
        return getBadgeConfig(context);
    }

    /**
     * Same as getBadgeConfig.
     */
    public static boolean getDisplayConfig(Context context) {
        return getBadgeConfig(context);
    }

    /**
     * Same as getBadgeConfig.
     */
    public static boolean fromContext(Context context) {
        return getBadgeConfig(context);
    }

    public static void setViewAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }
}
