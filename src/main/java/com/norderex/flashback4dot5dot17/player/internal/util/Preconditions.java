/*
 * Argument and state checks that throw at once on failure and otherwise return the checked value,
 * letting callers validate and assign in one expression.
 */
package com.norderex.flashback4dot5dot17.player.internal.util;

import android.text.TextUtils;

public final class Preconditions
{
  public static Object checkNotNull(Object reference)
  {
    if (reference == null)
      throw new NullPointerException("null reference");
    return reference;
  }

  public static Object checkNotNull(Object reference, Object errorMessage)
  {
    if (reference == null)
      throw new NullPointerException(String.valueOf(errorMessage));
    return reference;
  }

  public static String checkNotEmpty(String string, Object errorMessage)
  {
    // TextUtils.isEmpty treats null as empty, so both null and a zero-length string are rejected
    // here.
    if (TextUtils.isEmpty(string))
      throw new IllegalArgumentException(String.valueOf(errorMessage));
    return string;
  }

  public static void checkState(boolean expression)
  {
    if (!expression)
      throw new IllegalStateException();
  }
}
