// Stand-in for the Android support library: NotificationCompat, wrapping the framework Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Offers only these setters, each forwarded to the framework Notification.Builder; the support
 * class has many more.
 */
public class NotificationCompat {
    public static class Builder {
        private final Notification.Builder b;

        public Builder(Context context) { b = new Notification.Builder(context); }
        public Builder setSmallIcon(int icon) { b.setSmallIcon(icon); return this; }
        public Builder setContentTitle(CharSequence title) { b.setContentTitle(title); return this; }
        public Builder setContentText(CharSequence text) { b.setContentText(text); return this; }
        public Builder setDefaults(int defaults) { b.setDefaults(defaults); return this; }
        public Builder setAutoCancel(boolean autoCancel) { b.setAutoCancel(autoCancel); return this; }
        public Builder setContentIntent(PendingIntent intent) { b.setContentIntent(intent); return this; }
        public Notification build() { return b.build(); }
    }
}
