/*
 * Receiving side of the custom tabs callback binder interface. Stub checks the interface token on
 * user-range transactions, decodes each known transaction code into arguments read in the sender's
 * exact order, and calls the matching abstract method. Nullable parcelables travel with an int
 * presence flag read and written by ParcelHelper. Only transaction 7 sends data back, a nullable
 * Bundle result.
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

public interface CustomTabsCallback extends IInterface {
    public static abstract class Stub extends Binder implements CustomTabsCallback {
        public Stub() {
            // Registering the descriptor lets queryLocalInterface on this binder return the object
            // itself within the same process.
            attachInterface(this, "android.support.customtabs.ICustomTabsCallback");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flag) throws RemoteException {
            // Every user-range call must carry the interface token, known codes or not.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                // enforceInterface throws a SecurityException when the token in the parcel does
                // not match this descriptor.
                data.enforceInterface("android.support.customtabs.ICustomTabsCallback");
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers descriptor queries from the binder framework with this interface's
                    // name.
                    reply.writeString("android.support.customtabs.ICustomTabsCallback");
                    return true;
                }
                // Codes 3, 2, 6 and 8 leave the reply empty, while 4, 5 and 7 write a no-exception
                // header first.
                case 3: {
                    extraCallback(data.readString(), (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR));
                    return true;
                }
                case 2: {
                    onNavigationEvent(data.readInt(), (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR));
                    return true;
                }
                case 6: {
                    // Reads an int, a nullable Uri, a boolean sent as an int (nonzero is true) and
                    // a nullable Bundle, in that order.
                    onRelationshipValidationResult(data.readInt(), (Uri) ParcelHelper.readParcelable(data, Uri.CREATOR), data.readInt() != 0, (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR));
                    return true;
                }
                case 8: {
                    onActivityLayout(data.readInt(), data.readInt(), (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR));
                    return true;
                }
                case 4: {
                    onMessageChannelReady((Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR));
                    reply.writeNoException();
                    return true;
                }
                case 5: {
                    onPostMessage(data.readString(), (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR));
                    reply.writeNoException();
                    return true;
                }
                case 7: {
                    Bundle _result = onExtraCallbackWithResult(data.readString(), (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR));
                    reply.writeNoException();
                    // The return-value flag tells the Bundle it is being written as a method
                    // result.
                    ParcelHelper.writeParcelable(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                default: {
                    // Unknown codes go to Binder, which handles system transactions and otherwise
                    // returns false.
                    return super.onTransact(code, data, reply, flag);
                }
            }
        }
    }

    abstract class ParcelHelper {
        /**
         * A zero flag means null and nothing more is read, so a parcel holding 0 yields null while
         * 1 is followed by the object built by the creator.
         */
        private static Object readParcelable(Parcel p, Parcelable.Creator c) {
            if (p.readInt() != 0) {
                return c.createFromParcel(p);
            }
            return null;
        }

        /**
         * Writes 1 and then the object, or just 0 for null, the layout readParcelable expects.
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

    public void extraCallback(String callbackName, Bundle args);

    public void onMessageChannelReady(Bundle opt);

    public void onNavigationEvent(int code, Bundle opt);

    public void onPostMessage(String message, Bundle extras);

    public void onRelationshipValidationResult(int relation, Uri origin, boolean result, Bundle opt);

    /**
     * The only callback with a result, which case 7 writes back as a nullable Bundle.
     */
    public Bundle onExtraCallbackWithResult(String callbackName, Bundle args);

    public void onActivityLayout(int topBarHeight, int bottomBarHeight, Bundle extras);
}
