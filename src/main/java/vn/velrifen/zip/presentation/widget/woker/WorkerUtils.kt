/*
 * Helpers around WorkManager and notifications: they cancel posted notifications, check whether
 * tagged work is still queued or running, and build a high-priority progress notification with a
 * custom expanded view. makeStatusNotification creates its channel on Android O and later, and
 * fills the custom layout with title, time, type, zip name and percentage. It wires the layout's
 * cancel button to onButtonNotificationClick, then posts the result under id 1 and returns it. The
 * cancel button sends a package-scoped broadcast carrying the button's view id as an extra.
 */
@file:JvmName("WorkerUtils")

package vn.velrifen.zip.presentation.widget.woker

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.google.common.util.concurrent.ListenableFuture

import java.util.concurrent.ExecutionException

import timber.log.Timber

import vn.velrifen.zip.R
import vn.velrifen.zip.presentation.extension.formatTime
import vn.velrifen.zip.presentation.widget.Constants

private const val TAG = "WorkerUtils"

fun Context.cancelAllNotification() {
    NotificationManagerCompat.from(this).cancelAll()
}

fun Context.cancelNotification(notificationId: Int) {
    NotificationManagerCompat.from(this).cancel(notificationId)
}

fun Context.isWorkScheduled(tag: String): Boolean {
    val instance = WorkManager.getInstance(this)
    val statuses: ListenableFuture<List<WorkInfo>> = instance.getWorkInfosByTag(tag)
    return try {
        // get() blocks the calling thread until WorkManager answers; failures and interruption are
        // logged and read as not scheduled.
        statuses.get().any { it.state == WorkInfo.State.RUNNING || it.state == WorkInfo.State.ENQUEUED }
    } catch (e: ExecutionException) {
        Timber.e(e)
        false
    } catch (e: InterruptedException) {
        Timber.e(e)
        false
    }
}

fun Context.makeStatusNotification(
    title: String = getString(R.string.title_notification),
    fileZipName: String,
    typeName: String,
    fileName: String,
    currentProgress: Int,
    channelId: String,
    total: Int = 100
): Notification {
    // Make a channel if necessary
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

        val name = Constants.VERBOSE_NOTIFICATION_CHANNEL_NAME
        val description = "Shows notifications whenever work starts"
        val importance = NotificationManager.IMPORTANCE_HIGH
        val channel = NotificationChannel(channelId, name, importance)
        channel.description = description

        // Add the channel
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

        notificationManager?.createNotificationChannel(channel)
    }

    val remoteViews = RemoteViews(packageName, R.layout.layout_notification_normal)
    remoteViews.setTextViewText(
        R.id.tvTitleNotification,
        title + "    " + formatTime(System.currentTimeMillis())
    )
    remoteViews.setTextViewText(R.id.tvContentNotification, "$typeName $fileZipName")
    remoteViews.setTextViewText(R.id.tvCurrentProgress, "${currentProgress}%")
    remoteViews.setOnClickPendingIntent(
        R.id.btnCancel, onButtonNotificationClick(R.id.btnCancel)
    )
    // Create the notification
    val builder = NotificationCompat.Builder(this, channelId)
        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        .setPriority(NotificationCompat.PRIORITY_HIGH)
        .setSmallIcon(R.mipmap.ic_launcher)
        .setStyle(NotificationCompat.DecoratedCustomViewStyle())
        .setAutoCancel(true)
        .setOngoing(true)
        .setProgress(total, currentProgress, false)
        .setCustomBigContentView(remoteViews)

    val notification = builder.build()

    // Fixed id 1 means each call replaces the previous status notification instead of stacking a
    // new one.
    NotificationManagerCompat.from(this).notify(1, notification)
    return notification
}

fun Context.onButtonNotificationClick(id: Int): PendingIntent {
    val intent = Intent("ACTION_NOTIFICATION_BUTTON_CLICK").setPackage(packageName)
    intent.putExtra("EXTRA_BUTTON_CLICKED", id)
    // The view id doubles as the request code, so PendingIntents for different buttons don't
    // overwrite one another.
    return PendingIntent.getBroadcast(this, id, intent, PendingIntent.FLAG_IMMUTABLE)
}
