/*
 * Declares the calls SubtitlesOverlayClientProxy sends as codes 1 to 4 in the order listed;
 * setItems needs SubtitleWindowSnapshot to be Parcelable, since the proxy writes the list with
 * writeTypedList.
 */
package com.norderex.flashback4dot5dot17.api.jar.client;

import android.os.IInterface;
import android.os.RemoteException;

import com.norderex.flashback4dot5dot17.core.model.SubtitleWindowSnapshot;

import java.util.List;

/**
 * Binder interface for the subtitles overlay; its descriptor is ISubtitlesOverlayClient. It takes
 * the subtitle windows to show, start, stop and a display mode.
 */
public interface IPlayerEventClient extends IInterface {

    void setItems(List<SubtitleWindowSnapshot> items) throws RemoteException;

    void start() throws RemoteException;

    void stop() throws RemoteException;

    void setMode(int mode) throws RemoteException;
}
