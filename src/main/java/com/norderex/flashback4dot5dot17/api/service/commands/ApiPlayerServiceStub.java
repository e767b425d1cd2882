/*
 * Receiving half of the player contract: an implementation of ApiPlayerService extends this class,
 * and onTransact turns each numbered transaction into one method call. Each numbered branch checks
 * the interface token, reads arguments in the sender's write order, calls the method, writes the
 * no-exception header and then any result. Codes 1 through 25 are fixed positions in the wire
 * protocol, so a sender and this switch must agree on both the number and the argument layout of
 * each call. asInterface returns a same-process implementation directly or wraps a remote binder
 * in ApiPlayerServiceProxy.
 */
package com.norderex.flashback4dot5dot17.api.service.commands;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.KeyEvent;

public abstract class ApiPlayerServiceStub extends Binder implements ApiPlayerService {
    public ApiPlayerServiceStub() {
        // Registering under the descriptor lets asInterface hand this object itself to callers in
        // the same process.
        attachInterface(this, "com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
    }

    public static ApiPlayerService asInterface(IBinder binder) {
        // The factory proxy passes along whatever binder its reply holds, so a null player stays
        // null here.
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
        // A local object is used directly; otherwise every call goes through a proxy and the
        // parcel layouts below.
        if (localInterface != null && (localInterface instanceof ApiPlayerService)) {
            return (ApiPlayerService)localInterface;
        }
        return new ApiPlayerServiceProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1: {
                // Rejects the call with a SecurityException if the caller's token differs from
                // this descriptor; the same check opens every numbered branch.
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
                // Reads the source string, then the start int; these reads must stay in this order
                // to match the sender.
                this.openStream(data.readString(), data.readInt());
                reply.writeNoException();
                return true;
            }
            case 2: {
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
                this.openStreamAsync(data.readString(), data.readInt());
                reply.writeNoException();
                return true;
            }
            case 3: {
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
                // Range variants read start before end: a sender that wrote 1000 then 5000 yields
                // start 1000 and end 5000.
                this.openStreamRange(data.readString(), data.readInt(), data.readInt());
                reply.writeNoException();
                return true;
            }
            case 4: {
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
                this.openStreamRangeAsync(data.readString(), data.readInt(), data.readInt());
                reply.writeNoException();
                return true;
            }
            case 5: {
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
                // The list is rebuilt as strings, followed by the index and startMillis ints;
                // insertItems uses the same layout.
                this.queueItems(data.createStringArrayList(), data.readInt(), data.readInt());
                reply.writeNoException();
                return true;
            }
            case 6: {
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
                this.insertItems(data.createStringArrayList(), data.readInt(), data.readInt());
                reply.writeNoException();
                return true;
            }
            case 7: {
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
                this.stop();
                reply.writeNoException();
                return true;
            }
            case 8: {
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
                this.pause();
                reply.writeNoException();
                return true;
            }
            case 9: {
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
                this.resume();
                reply.writeNoException();
                return true;
            }
            case 10: {
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
                // The result goes after the header, encoded as 1 for true and 0 for false.
                boolean playing = this.isPlaying();
                reply.writeNoException();
                reply.writeInt(playing ? 1 : 0);
                return true;
            }
            case 11: {
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
                // Any nonzero int counts as true, so a sender writing 2 still passes true;
                // setLooping and setShuffle decode the same way.
                this.setMuted(data.readInt() != 0);
                reply.writeNoException();
                return true;
            }
            case 12: {
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
                this.skipNext();
                reply.writeNoException();
                return true;
            }
            case 13: {
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
                this.skipPrevious();
                reply.writeNoException();
                return true;
            }
            case 14: {
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
                // A single int position, passed through as read.
                this.seekTo(data.readInt());
                reply.writeNoException();
                return true;
            }
            case 15: {
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
                this.setRepeatMode(data.readInt());
                reply.writeNoException();
                return true;
            }
            case 16: {
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
                this.setLooping(data.readInt() != 0);
                reply.writeNoException();
                return true;
            }
            case 17: {
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
                this.release();
                reply.writeNoException();
                return true;
            }
            case 18: {
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
                this.setShuffle(data.readInt() != 0);
                reply.writeNoException();
                return true;
            }
            case 19: {
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
                this.reset();
                reply.writeNoException();
                return true;
            }
            case 20: {
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
                this.flush();
                reply.writeNoException();
                return true;
            }
            case 21: {
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
                KeyEvent keyEvent;
                // Layout is the key code, then a presence flag, then the parcelled KeyEvent only
                // when the flag is nonzero; a flag of 0 delivers a null event and nothing more is
                // read.
                int keyCode = data.readInt();
                if (data.readInt() != 0) {
                    // KeyEvent.CREATOR reads the event fields from the current parcel position,
                    // right after the flag.
                    keyEvent = KeyEvent.CREATOR.createFromParcel(data);
                } else {
                    keyEvent = null;
                }
                this.dispatchKeyDown(keyCode, keyEvent);
                reply.writeNoException();
                return true;
            }
            case 22: {
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
                KeyEvent keyEvent;
                // Same layout as key-down: code, flag, then the event only if the flag is nonzero.
                int keyCode = data.readInt();
                if (data.readInt() != 0) {
                    keyEvent = KeyEvent.CREATOR.createFromParcel(data);
                } else {
                    keyEvent = null;
                }
                this.dispatchKeyUp(keyCode, keyEvent);
                reply.writeNoException();
                return true;
            }
            case 23: {
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
                byte[] snapshot = this.getSnapshot();
                reply.writeNoException();
                // writeByteArray puts the length ahead of the bytes, so a null snapshot arrives as
                // a null array rather than an empty one.
                reply.writeByteArray(snapshot);
                return true;
            }
            case 24: {
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
                // createByteArray builds a fresh array from the length-prefixed data; the boolean
                // outcome goes back as 1 or 0.
                boolean restored = this.restoreSnapshot(data.createByteArray());
                reply.writeNoException();
                reply.writeInt(restored ? 1 : 0);
                return true;
            }
            case 25: {
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
                this.close();
                reply.writeNoException();
                return true;
            }
            // Replies with the descriptor and skips enforceInterface, so any caller can ask.
            case INTERFACE_TRANSACTION: {
                reply.writeString("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService");
                return true;
            }
            default: {
                // Codes not listed here go to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
