/*
 * Recreates DefaultSliderSavedState objects from a Parcel and allocates typed arrays of them, as
 * the Parcelable mechanism requires.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public final java.lang.Object createFromParcel(Parcel parcel) {
        return new DefaultSliderSavedState(parcel);
    }

    @Override
    public final java.lang.Object[] newArray(int size) {
        return new DefaultSliderSavedState[size];
    }
}
