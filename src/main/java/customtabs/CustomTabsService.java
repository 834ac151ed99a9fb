/*
 * Client side of the custom tabs service binder interface. asInterface returns the local
 * implementation when the binder lives in this process and otherwise wraps it in a Proxy. Each
 * Proxy method obtains two Parcels, writes the interface token and arguments in a fixed order,
 * sends a transaction code (2 keepAlive, 3 newSession, 4 mayLaunchUrl, 10 updateVisuals), rethrows
 * any remote exception through readException, and reads the reply int as a boolean. Both Parcels
 * are recycled in a finally block, so they return to the pool even when the call throws.
 */
package customtabs;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

public interface CustomTabsService extends IInterface {
    public static abstract class Stub extends Binder implements CustomTabsService {

        public static CustomTabsService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Returns non-null only when the binder was registered in this process with this exact
            // descriptor.
            IInterface iin = obj.queryLocalInterface("android.support.customtabs.ICustomTabsService");
            if (iin != null && iin instanceof CustomTabsService)
                return (CustomTabsService) iin;
            // A remote binder, or a local one of another type, is wrapped so every call becomes a
            // transaction.
            return new CustomTabsService.Stub.Proxy(obj);
        }

        /**
         * Forwards calls to a remote ICustomTabsService binder.
         */
        private static class Proxy implements CustomTabsService {
            /**
             * Remote binder that every transaction is sent to and that asBinder hands back.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean keepAlive(long sessionId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    _data.writeLong(sessionId);
                    // Flag 0 makes the call synchronous, blocking until the service fills the
                    // reply.
                    mRemote.transact(2, _data, _reply, 0);
                    // Throws any exception the service wrote into the reply before the result is
                    // read.
                    _reply.readException();
                    // Any nonzero int counts as true, so 1 gives true and 0 gives false.
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean mayLaunchUrl(CustomTabsCallback callback, Uri url, Bundle extras, List otherLikelyBundles) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // Writes the callback's binder, or null, so the service can call back through
                    // CustomTabsCallback.
                    _data.writeStrongInterface(callback);
                    // The url and extras are each preceded by a presence flag, 1 with the object
                    // or 0 for null.
                    ServiceParcelHelper.writeParcelable(_data, url, 0);
                    ServiceParcelHelper.writeParcelable(_data, extras, 0);
                    // writeTypedList writes the size, or -1 for a null list, followed by each
                    // element.
                    _data.writeTypedList(otherLikelyBundles);
                    mRemote.transact(4, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean newSession(CustomTabsCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    _data.writeStrongInterface(callback);
                    mRemote.transact(3, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean updateVisuals(CustomTabsCallback callback, Bundle bundle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    _data.writeStrongInterface(callback);
                    ServiceParcelHelper.writeParcelable(_data, bundle, 0);
                    // The Bundle is sent as a nullable parcelable after the callback binder.
                    mRemote.transact(10, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    abstract class ServiceParcelHelper {
        /**
         * Writes 1 followed by the object, or 0 for null, the same layout the callback side's
         * readParcelable decodes.
         */
        private static void writeParcelable(Parcel p, Parcelable v, int f) {
            if (v != null) {
                p.writeInt(1);
                v.writeToParcel(p, f);
            } else {
                p.writeInt(0);
            }
        }
    }

    /**
     * Every service call declares RemoteException, thrown when the binder transaction fails or the
     * service reports an error.
     */
    public abstract boolean keepAlive(long sessionId) throws RemoteException;

    public abstract boolean mayLaunchUrl(CustomTabsCallback callback, Uri url, Bundle extras, List otherLikelyBundles) throws RemoteException;

    public abstract boolean newSession(CustomTabsCallback callback) throws RemoteException;

    public abstract boolean updateVisuals(CustomTabsCallback callback, Bundle bundle) throws RemoteException;
}
