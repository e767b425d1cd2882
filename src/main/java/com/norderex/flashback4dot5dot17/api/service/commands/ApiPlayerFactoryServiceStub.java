/*
 * Receiving half of the player factory: an implementation extends this class, and incoming binder
 * calls are unpacked here and handed to its createPlayer. The constructor registers the object
 * under the descriptor, so asInterface can give a same-process caller the object itself, while any
 * other binder is wrapped in ApiPlayerFactoryServiceProxy. Transaction 1 reads twelve callback
 * handles and the flag in sequence, converts each handle with its own stub's asInterface, and
 * sends back the created player's binder.
 */
package com.norderex.flashback4dot5dot17.api.service.commands;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.norderex.flashback4dot5dot17.api.jar.client.AdOverlayClientStub;
import com.norderex.flashback4dot5dot17.api.jar.client.AnnotationOverlayClientStub;
import com.norderex.flashback4dot5dot17.api.jar.client.ApiPlayerClientStub;
import com.norderex.flashback4dot5dot17.api.jar.client.BrandingOverlayClientStub;
import com.norderex.flashback4dot5dot17.api.jar.client.ControllerOverlayClientStub;
import com.norderex.flashback4dot5dot17.api.jar.client.LiveOverlayClientStub;
import com.norderex.flashback4dot5dot17.api.jar.client.PlayerSurfaceClientStub;
import com.norderex.flashback4dot5dot17.api.jar.client.PlayerUiClientStub;
import com.norderex.flashback4dot5dot17.api.jar.client.SubtitlesOverlayClientStub;
import com.norderex.flashback4dot5dot17.api.jar.client.SurfaceHolderClientStub;
import com.norderex.flashback4dot5dot17.api.jar.client.SurfaceTextureClientStub;
import com.norderex.flashback4dot5dot17.api.jar.client.ThumbnailOverlayClientStub;

public abstract class ApiPlayerFactoryServiceStub extends Binder implements ApiPlayerFactoryService {
    public ApiPlayerFactoryServiceStub() {
        // Registering here is what lets queryLocalInterface find this object when caller and
        // service share a process.
        attachInterface(this, "com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerFactoryService");
    }

    public static ApiPlayerFactoryService asInterface(IBinder binder) {
        // A null binder yields null rather than a proxy around nothing.
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerFactoryService");
        // Same process: calls go straight to the implementation without parcelling, and the
        // instanceof check keeps an object of another type registered under this descriptor from
        // being cast.
        if (localInterface != null && (localInterface instanceof ApiPlayerFactoryService)) {
            return (ApiPlayerFactoryService)localInterface;
        }
        // Remote binder: every call on the result is marshalled through transact.
        return new ApiPlayerFactoryServiceProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1: {
                // Throws SecurityException when the caller's token is not this descriptor, so
                // createPlayer is never reached.
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerFactoryService");
                // Java evaluates these arguments left to right, so the parcel is read strictly in
                // sequence; reordering reads or parameters shifts every later handle into the
                // wrong slot.
                ApiPlayerService playerService = this.createPlayer(
                        ApiPlayerClientStub.asInterface(data.readStrongBinder()),
                        PlayerUiClientStub.asInterface(data.readStrongBinder()),
                        SurfaceHolderClientStub.asInterface(data.readStrongBinder()),
                        SurfaceTextureClientStub.asInterface(data.readStrongBinder()),
                        PlayerSurfaceClientStub.asInterface(data.readStrongBinder()),
                        AdOverlayClientStub.asInterface(data.readStrongBinder()),
                        BrandingOverlayClientStub.asInterface(data.readStrongBinder()),
                        AnnotationOverlayClientStub.asInterface(data.readStrongBinder()),
                        ControllerOverlayClientStub.asInterface(data.readStrongBinder()),
                        LiveOverlayClientStub.asInterface(data.readStrongBinder()),
                        SubtitlesOverlayClientStub.asInterface(data.readStrongBinder()),
                        ThumbnailOverlayClientStub.asInterface(data.readStrongBinder()),
                        data.readInt() != 0
                );
                // The header has to precede the result because the proxy calls readException
                // before readStrongBinder.
                reply.writeNoException();
                // A null player goes back as a null binder, which ApiPlayerServiceStub.asInterface
                // on the caller's side returns as null.
                reply.writeStrongBinder(playerService != null ? playerService.asBinder() : null);
                return true;
            }
            // Answers descriptor queries without checking a token.
            case INTERFACE_TRANSACTION: {
                reply.writeString("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerFactoryService");
                return true;
            }
            default: {
                // Any other code goes to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
