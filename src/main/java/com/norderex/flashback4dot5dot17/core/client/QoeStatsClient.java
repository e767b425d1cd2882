/*
 * Holds a nested Parcelable state that carries a playback's video URI and begin value through a
 * Parcel. The fields are read back in the same order they were written.
 */
package com.norderex.flashback4dot5dot17.core.client;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Quality-of-experience statistics of one playback.
 */
public class QoeStatsClient {
    /**
     * What a client saves to be rebuilt later: the playback's address and where it began.
     */
    public static class QoeStatsClientState implements Parcelable {
        public static final Parcelable.Creator CREATOR = new QoeStatsClientStateCreator();

        final String videoUri;
        final int begin;

        /**
         * Reads in the order writeToParcel writes, string then int; changing one order without the
         * other mixes up the two fields.
         */
        QoeStatsClientState(Parcel in) {
            videoUri = in.readString();
            begin = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(videoUri);
            out.writeInt(begin);
        }
    }
}
