/*
 * Abstract Binder that dispatches IThumbnailOverlayClient transactions to the
 * ThumbnailOverlayClient methods of a subclass. It also resolves an IBinder to either the local
 * implementation or a ThumbnailOverlayClientProxy. Transaction codes are 1 for show, 2 for hide, 3
 * for release and 4 for setThumbnail; the sending side must use the same numbers.
 */
package com.norderex.flashback4dot5dot17.api.jar.client;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ThumbnailOverlayClientStub extends Binder implements ThumbnailOverlayClient {


    public ThumbnailOverlayClientStub() {
        // Registering the descriptor lets asInterface return this object directly to in-process
        // callers.
        attachInterface(this, "com.norderex.flashback4dot5dot17.api.jar.client.IThumbnailOverlayClient");
    }


    public static ThumbnailOverlayClient asInterface(IBinder binder) {
        // A null binder yields null rather than a proxy.
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.norderex.flashback4dot5dot17.api.jar.client.IThumbnailOverlayClient");
        // A local object that does not implement ThumbnailOverlayClient is proxied instead of
        // cast.
        if (localInterface != null && localInterface instanceof ThumbnailOverlayClient) {
            return (ThumbnailOverlayClient) localInterface;
        }
        return new ThumbnailOverlayClientProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION: {
                // Descriptor query from the binder framework; no token check applies.
                reply.writeString("com.norderex.flashback4dot5dot17.api.jar.client.IThumbnailOverlayClient");
                return true;
            }

            // Codes 1 to 3 carry nothing beyond the interface token, which is checked first.
            case 1: {
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.jar.client.IThumbnailOverlayClient");
                show();
                reply.writeNoException();
                return true;
            }

            case 2: {
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.jar.client.IThumbnailOverlayClient");
                hide();
                reply.writeNoException();
                return true;
            }

            case 3: {
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.jar.client.IThumbnailOverlayClient");
                release();
                reply.writeNoException();
                return true;
            }

            case 4: {
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.jar.client.IThumbnailOverlayClient");
                // A leading int says whether a Bitmap follows. 0 passes null to setThumbnail, and
                // any other value reads the Bitmap from the rest of the parcel.
                Bitmap bitmap = (0 != data.readInt()) ? Bitmap.CREATOR.createFromParcel(data) : null;
                setThumbnail(bitmap);
                // The reply holds only the no-exception header.
                reply.writeNoException();
                return true;
            }
        }
        // Other codes use Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
}
