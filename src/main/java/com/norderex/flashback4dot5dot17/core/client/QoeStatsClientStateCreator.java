/*
 * Rebuilds QoeStatsClientState objects from a Parcel and allocates arrays of them; the Parcel
 * constructor must read values in the order the state writes them.
 */
package com.norderex.flashback4dot5dot17.core.client;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for {@link QoeStatsClient.QoeStatsClientState}.
 */
final class QoeStatsClientStateCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel in) {
    return new QoeStatsClient.QoeStatsClientState(in);
  }

  @Override
  public final Object[] newArray(int size) {
    return new QoeStatsClient.QoeStatsClientState[size];
  }
}
