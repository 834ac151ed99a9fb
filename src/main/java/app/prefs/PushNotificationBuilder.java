/*
 * Bundles a notification builder with its message and tap intent, then enriches an already shown
 * notification with downloaded images. showNotificationAsync starts a task that downloads the
 * icon, picture and wear background off the main thread. On completion, and only if a notification
 * with the message id is still active, it sets the large icon, a big picture or big text style and
 * a wearable background, then hands the builder to GameCategoryItem.showNotification.
 */
package app.prefs;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import ie.imobile.extremepush.api.model.Message;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class PushNotificationBuilder {
    public static final String TAG = "g";
    public NotificationCompat.Builder builder;
    public Message message;
    public Intent intent;
    public boolean launchOnTap;

    public PushNotificationBuilder(NotificationCompat.Builder builder, Message message, Intent intent, boolean launchOnTap) {
        this.builder = builder;
        this.message = message;
        this.intent = intent;
        this.launchOnTap = launchOnTap;
    }

    /**
     * Matches active notification ids against the message id parsed as an integer, so the
     * notification must have been posted with that numeric id; a null context, manager or array
     * ends in false.
     */
    public static boolean isNotificationActive(Context context, Message message) {
        try {
            StatusBarNotification[] activeNotifications = context.getSystemService(NotificationManager.class).getActiveNotifications();
            for (StatusBarNotification notification : activeNotifications) {
                if (notification.getId() == Integer.parseInt(message.id)) return true;
            }
        } catch (NullPointerException e) {
        }

        return false;
    }

    public static void showNotificationAsync(PushNotificationBuilder builder, Context context) {
        new PushNotificationBuilder.NotificationTask(builder, context).execute(new Void[0]);
    }

    /**
     * Copies the fields out of the holder at construction, so reassigning the holder's fields
     * later does not affect a running task.
     */
    public static class NotificationTask extends AsyncTask {
        private NotificationCompat.Builder builder;
        private Message message;
        private Intent intent;
        private WeakReference contextRef;
        private Bitmap iconBitmap;
        private Bitmap pictureBitmap;
        private Bitmap wearBackgroundBitmap;
        private boolean launchOnTap;

        public NotificationTask(PushNotificationBuilder builder, Context context) {
            this.builder = builder.builder;
            message = builder.message;
            // A weak reference lets the context be collected while images download.
            contextRef = new WeakReference(context);
            intent = builder.intent;
            launchOnTap = builder.launchOnTap;
        }

        private Bitmap downloadBitmap(String imageUrl) {
            URL url = null;
            HttpURLConnection con = null;

            Bitmap bitmap = null;
            // A null or empty URL skips the network and gives null, as does any IOException or a
            // stream that does not decode to an image.
            if (!TextUtils.isEmpty(imageUrl)) try {
                url = new URL(imageUrl);
                con = (HttpURLConnection) url.openConnection();
                con.setDoInput(true);
                con.connect();
                InputStream is = con.getInputStream();
                bitmap = BitmapFactory.decodeStream(is);
            } catch (IOException e) {
                Logger.error(PushNotificationBuilder.TAG, e);
                bitmap = null;
            }
            return bitmap;
        }

        /**
         * Always returns null; the bitmaps are kept in the three fields for the post-execute step.
         */
        protected Bitmap loadImages(Void... params) {
            iconBitmap = downloadBitmap(message.icon);
            pictureBitmap = downloadBitmap(message.picture);
            // The URL comes from the message data map under wearBackground; a missing entry gives
            // a null URL and no download.
            wearBackgroundBitmap = downloadBitmap((String) message.data.get("wearBackground"));
            return null;
        }

        // Updates the notification only while it is still shown
        protected void showNotification(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // If the context has been collected, get returns null and isNotificationActive ends in
            // false, so nothing is shown.
            if ((contextRef != null) && (PushNotificationBuilder.isNotificationActive((Context) contextRef.get(), message))) {
                if (iconBitmap != null) {
                    builder.setLargeIcon(iconBitmap);
                }

                // A loaded picture gives a big picture with the message text as summary; otherwise
                // the full text is set as big text, so the text shows expanded either way.
                if (pictureBitmap != null) {
                    NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle().bigPicture(pictureBitmap).setSummaryText(message.text);
                    builder.setStyle(bigPictureStyle);
                } else {
                    NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle().bigText(message.text);
                    builder.setStyle(bigTextStyle);
                }

                if (wearBackgroundBitmap != null) {
                    NotificationCompat.WearableExtender wear = new NotificationCompat.WearableExtender().setBackground(wearBackgroundBitmap);

                    builder.extend(wear);
                }

                // The context is read from the weak reference again here; it was non-null for the
                // check above.
                GameCategoryItem.showNotification(builder, message, (Context) contextRef.get(), intent,
                        launchOnTap);
            }
        }

        @Override
        protected Object doInBackground(Object[] paramAnonymousArrayOfObject) {
            return loadImages((Void[]) paramAnonymousArrayOfObject);
        }

        @Override
        protected void onPostExecute(Object result) {
            showNotification((Bitmap) result);
        }
    }
}
