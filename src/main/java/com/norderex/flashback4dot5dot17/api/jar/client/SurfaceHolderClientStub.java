/*
 * Abstract Binder on the service side that unpacks ISurfaceHolderClient transactions, calls the
 * SurfaceHolderClient methods a subclass implements, and writes the results back into the reply.
 * asInterface returns the in-process implementation when the binder holds one and otherwise wraps
 * the binder in SurfaceHolderClientProxy. Each numbered case mirrors the proxy. It checks the
 * token and reads arguments in the order written. It then calls the method, writes the
 * no-exception header and finally appends any result.
 */
package com.norderex.flashback4dot5dot17.api.jar.client;

import android.graphics.Rect;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.norderex.flashback4dot5dot17.api.service.commands.SurfaceHolderCallbackStub;

public abstract class SurfaceHolderClientStub extends Binder implements SurfaceHolderClient {


    public SurfaceHolderClientStub() {
        // Registering the descriptor lets asInterface find this object locally and skip the proxy.
        attachInterface(this, "com.norderex.flashback4dot5dot17.api.jar.client.ISurfaceHolderClient");
    }


    public static SurfaceHolderClient asInterface(IBinder binder) {
        // A null binder yields null rather than a proxy around nothing.
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.norderex.flashback4dot5dot17.api.jar.client.ISurfaceHolderClient");
        if (localInterface != null && localInterface instanceof SurfaceHolderClient) {
            return (SurfaceHolderClient) localInterface;
        }
        return new SurfaceHolderClientProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            // Descriptor query from the binder framework; no token check applies.
            case INTERFACE_TRANSACTION: {
                reply.writeString("com.norderex.flashback4dot5dot17.api.jar.client.ISurfaceHolderClient");
                return true;
            }

            case 1: {
                // enforceInterface throws SecurityException when the caller's token differs, so a
                // mismatched client is rejected before any argument is read.
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.jar.client.ISurfaceHolderClient");
                // The received binder is turned into a SurfaceHolderCallback through
                // SurfaceHolderCallbackStub.asInterface before the subclass sees it.
                setCallback(SurfaceHolderCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }

            case 2: {
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.jar.client.ISurfaceHolderClient");
                boolean result = isReady();
                // The header must precede the value, because the proxy calls readException before
                // readInt.
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }

            case 3: {
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.jar.client.ISurfaceHolderClient");
                Rect result = getFrame();
                reply.writeNoException();
                // Writes a presence flag of 1 followed by the Rect, or only 0 for null, which the
                // proxy maps back to null.
                if (result != null) {
                    reply.writeInt(1);
                    // PARCELABLE_WRITE_RETURN_VALUE marks the Rect as a method return value while
                    // it is written.
                    result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }

            case 4: {
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.jar.client.ISurfaceHolderClient");
                // Any nonzero int becomes true; the proxy sends 1 or 0.
                setKeepScreenOn(0 != data.readInt());
                reply.writeNoException();
                return true;
            }

            case 5: {
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.jar.client.ISurfaceHolderClient");
                // Read in the same order the proxy writes them: width, then height.
                int width = data.readInt();
                int height = data.readInt();
                setFixedSize(width, height);
                reply.writeNoException();
                return true;
            }

            case 6: {
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.jar.client.ISurfaceHolderClient");
                int format = data.readInt();
                setFormat(format);
                reply.writeNoException();
                return true;
            }

            case 7: {
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.jar.client.ISurfaceHolderClient");
                release();
                reply.writeNoException();
                return true;
            }

            case 8: {
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.jar.client.ISurfaceHolderClient");
                int type = data.readInt();
                setType(type);
                reply.writeNoException();
                return true;
            }
        }
        // Codes not handled above fall through to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
}
