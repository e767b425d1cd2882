/*
 * Supplies one process-wide factory for player views and embedded players. The static instance is
 * created once when the class loads: a specific implementation class is looked up by name and
 * instantiated reflectively, and if that class cannot be found DefaultPlayerFactory is used
 * instead.
 */
package com.norderex.flashback4dot5dot17.player.internal.util;

import android.app.Activity;
import android.content.Context;

import com.norderex.flashback4dot5dot17.player.internal.PlayerViewListener;
import com.norderex.flashback4dot5dot17.player.internal.PlayerLifecycleListener;
import com.norderex.flashback4dot5dot17.player.internal.PlayerView2;
import com.norderex.flashback4dot5dot17.player.internal.dynamic.YouTubeDynamicCode;
import com.norderex.flashback4dot5dot17.player.internal.EmbeddedPlayer;

public abstract class PlayerFactory
{
  private static final PlayerFactory instance = createInstance();

  private static PlayerFactory createInstance()
  {
    PlayerFactory factory;
    try
    {
      // asSubclass throws ClassCastException if the loaded class does not extend PlayerFactory;
      // nothing here catches it, so class initialization would fail.
      Class<? extends PlayerFactory> factoryClass = Class.forName("com.norderex.flashback4dot5dot17.api.a.d").asSubclass(PlayerFactory.class);
      try
      {
        factory = factoryClass.newInstance();
      }
      catch (InstantiationException exception)
      {
        // A class that is found but cannot be constructed, for example one lacking an accessible
        // no-argument constructor, is treated as a hard error rather than falling back to the
        // default.
        throw new IllegalStateException(exception);
      }
      catch (IllegalAccessException exception)
      {
        throw new IllegalStateException(exception);
      }
    }
    catch (ClassNotFoundException exception)
    {
      // no external implementation present, use the built-in one
      factory = new DefaultPlayerFactory();
    }
    return factory;
  }

  public static PlayerFactory getInstance()
  {
    return instance;
  }

  public abstract PlayerView2 createPlayerView(Context context, String identifier, PlayerViewListener viewListener, PlayerLifecycleListener lifecycleListener);

  public abstract EmbeddedPlayer createPlayerInitializer(Activity activity, PlayerView2 playerView, boolean flag)
    throws YouTubeDynamicCode.DynamicCodeException;
}
