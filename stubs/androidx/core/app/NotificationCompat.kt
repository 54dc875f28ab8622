// Stand-in for AndroidX's NotificationCompat (not served): its Builder is Android's own.
package androidx.core.app

import android.app.Notification
import android.content.Context

class NotificationCompat {
    class Builder(context: Context, channelId: String) : Notification.Builder(context, channelId)
}
