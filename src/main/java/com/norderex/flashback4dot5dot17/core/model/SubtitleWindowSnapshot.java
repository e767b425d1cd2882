/*
 * Parcelable carrier of a subtitle window's id and text lines. CREATOR must read the fields in the
 * order writeToParcel writes them, id first and then lines.
 */
package com.norderex.flashback4dot5dot17.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The text shown in one subtitle window at a moment, sent across Binder to the overlay.
 */
public final class SubtitleWindowSnapshot implements Parcelable {

    /**
     * Rebuilds a snapshot from a parcel; lines comes back as a new ArrayList.
     */
    public static final Parcelable.Creator<SubtitleWindowSnapshot> CREATOR =
            new Parcelable.Creator<SubtitleWindowSnapshot>() {
                @Override
                public SubtitleWindowSnapshot createFromParcel(Parcel in) {
                    SubtitleWindowSnapshot snapshot = new SubtitleWindowSnapshot();
                    snapshot.id = in.readInt();
                    snapshot.lines = in.createStringArrayList();
                    return snapshot;
                }

                @Override
                public SubtitleWindowSnapshot[] newArray(int size) {
                    // Required by Parcelable for typed arrays; every element starts null.
                    return new SubtitleWindowSnapshot[size];
                }
            };

    public int id;
    public List<String> lines;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        // A null list is written as a marker and read back as null.
        out.writeStringList(lines);
    }
}
