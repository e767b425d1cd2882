/*
 * Formats a message with String.format and writes it to the Android log at error or warning level
 * under one shared tag.
 */
package com.norderex.flashback4dot5dot17.player.internal.util;

import android.util.Log;

public final class PlayerLog
{
  public static void error(String format, Object... args)
  {
    Log.e("YouTubeAndroidPlayerAPI", String.format(format, args));
  }

  public static void warn(String format, Object... args)
  {
    Log.w("YouTubeAndroidPlayerAPI", String.format(format, args));
  }
}
