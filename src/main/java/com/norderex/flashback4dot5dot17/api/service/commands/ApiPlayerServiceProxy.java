/*
 * Marshals each ApiPlayerService call into a Parcel and sends it over the IBinder it wraps, one
 * transaction code per method. Every method takes the same steps: it obtains a data and a reply
 * parcel, writes the interface token and then the arguments in order, and transacts with flags 0
 * so the caller blocks until the service replies. It then calls readException so that an exception
 * thrown on the service side is rethrown here, reads any result, and recycles both parcels in
 * finally. Booleans travel as int 1 or 0, byte arrays and string lists use Parcel's own encodings,
 * and a KeyEvent goes behind a presence flag. A reply only means that the service has handled the
 * call; where the service posts work to its player, the effect may come later.
 */
package com.norderex.flashback4dot5dot17.api.service.commands;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.KeyEvent;

import java.util.List;

/**
 * Caller half of the remote player control. Codes 1 to 25 and the argument order of each must
 * match ApiPlayerServiceStub.
 */
final class ApiPlayerServiceProxy implements ApiPlayerService {

    /**
     * The binder of the remote service; every transaction goes through it, and asBinder returns it
     * unchanged.
     */
    private IBinder remote;

    ApiPlayerServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void openStream(String source, int start) throws RemoteException {
        // Both parcels come from Android's pool and must be recycled exactly once, which the
        // finally block does even when transact or readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The token must equal the descriptor the stub expects, or the stub rejects the call
            // before it reads any argument.
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
            data.writeString(source);
            data.writeInt(start);
            // Flags 0 makes this a two-way call: the thread waits here until the service has
            // handled it and written the reply.
            this.remote.transact(1, data, reply, 0);
            // Turns an exception written by the service into one thrown here; when there is none,
            // it only moves past the reply header.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void openStreamAsync(String source, int start) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
            data.writeString(source);
            data.writeInt(start);
            // Code 2 carries the same arguments as code 1; only the code tells the service which
            // open to run.
            this.remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void openStreamRange(String source, int start, int end) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
            data.writeString(source);
            data.writeInt(start);
            // end follows start, and the stub reads the two ints in this order, so swapping the
            // writes would swap the range.
            data.writeInt(end);
            this.remote.transact(3, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void openStreamRangeAsync(String source, int start, int end) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
            data.writeString(source);
            data.writeInt(start);
            data.writeInt(end);
            // Same layout as openStreamRange, told apart only by code 4.
            this.remote.transact(4, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void queueItems(List items, int index, int startMillis) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
            // The stub reads the list with createStringArrayList, so the items must be Strings.
            data.writeStringList(items);
            // index and startMillis follow the list, in the order the stub reads them.
            data.writeInt(index);
            data.writeInt(startMillis);
            this.remote.transact(5, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void insertItems(List items, int index, int startMillis) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
            // writeStringList encodes a null list as length -1, which createStringArrayList turns
            // back into null rather than an empty list; the layout matches queueItems, and only
            // code 6 tells them apart.
            data.writeStringList(items);
            data.writeInt(index);
            data.writeInt(startMillis);
            this.remote.transact(6, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void stop() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
            // Calls without arguments send only the token.
            this.remote.transact(7, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void pause() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
            this.remote.transact(8, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void resume() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
            this.remote.transact(9, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final boolean isPlaying() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
            this.remote.transact(10, data, reply, 0);
            // Rethrows a remote exception before the result is read.
            reply.readException();
            // The boolean comes back as an int, and any nonzero value reads as true.
            return 0 != reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void setMuted(boolean muted) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
            // Written as 1 or 0, the int form the stub turns back into a boolean.
            data.writeInt(muted ? 1 : 0);
            this.remote.transact(11, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void skipNext() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
            this.remote.transact(12, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void skipPrevious() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
            this.remote.transact(13, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void seekTo(int position) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
            // position is in milliseconds as ApiEmbeddedPlayer passes it, and its rewind sends 0.
            data.writeInt(position);
            this.remote.transact(14, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void setRepeatMode(int mode) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
            // mode is passed through unchecked; its values belong to the player, not to this
            // proxy.
            data.writeInt(mode);
            this.remote.transact(15, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void setLooping(boolean enabled) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
            data.writeInt(enabled ? 1 : 0);
            this.remote.transact(16, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void release() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
            this.remote.transact(17, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void setShuffle(boolean enabled) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
            data.writeInt(enabled ? 1 : 0);
            this.remote.transact(18, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void reset() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
            this.remote.transact(19, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void flush() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
            this.remote.transact(20, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void dispatchKeyDown(int keyCode, KeyEvent keyEvent) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
            // keyCode goes before the presence flag, the order the stub reads them in.
            data.writeInt(keyCode);
            // A null event is sent as flag 0 with nothing after it; otherwise flag 1 comes before
            // the event's own fields, so the stub knows whether to read one.
            if (keyEvent != null) {
                data.writeInt(1);
                keyEvent.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            this.remote.transact(21, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void dispatchKeyUp(int keyCode, KeyEvent keyEvent) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
            data.writeInt(keyCode);
            // Same layout as dispatchKeyDown, under code 22.
            if (keyEvent != null) {
                data.writeInt(1);
                keyEvent.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            this.remote.transact(22, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final byte[] getSnapshot() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
            // The snapshot bytes follow the exception header in the reply.
            this.remote.transact(23, data, reply, 0);
            reply.readException();
            // createByteArray reads a length and then the bytes, and a length of -1 gives null.
            return reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final boolean restoreSnapshot(byte[] snapshot) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
            // writeByteArray encodes a null array as length -1, so a null snapshot crosses as null
            // instead of failing here.
            data.writeByteArray(snapshot);
            this.remote.transact(24, data, reply, 0);
            reply.readException();
            // Nonzero means that the service took the snapshot.
            return 0 != reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void close() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
            // Code 25 is the last one in use; a method added on both sides needs a new code,
            // because reusing one would run the wrong branch in the stub.
            this.remote.transact(25, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
