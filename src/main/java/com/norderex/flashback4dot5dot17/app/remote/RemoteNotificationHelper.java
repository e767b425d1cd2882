/*
 * Builds and posts one ongoing notification, under id 1000, for the video playing on a remote
 * screen, and remembers the video id, title, thumbnail, state and screen name it last posted.
 * showNotification posts from full details and skips repeats. updateState reposts the remembered
 * details with a new player state, and clearNotification forgets them and cancels the
 * notification. The layout shows the title, a screen line and the thumbnail. On Jelly Bean and
 * later, while a remote is attached, an expanded layout adds next, previous, play/pause and queue
 * buttons that send broadcasts or open the queue screen.
 */
package com.norderex.flashback4dot5dot17.app.remote;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.view.View;
import android.widget.RemoteViews;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.GuideActivity;
import com.norderex.flashback4dot5dot17.app.fragments.navigation.NavigationDescriptors;
import com.norderex.flashback4dot5dot17.core.L;
import com.norderex.flashback4dot5dot17.core.utils.Util;

final class RemoteNotificationHelper {

    /**
     * Supplies the context, resources, route manager and current remote, all read when a
     * notification is built.
     */
    final RemotePlaybackController owner;
    private final NotificationManager notificationManager;
    /**
     * A null videoId, title or screenName, as after clearNotification, makes updateState post
     * nothing; thumbnail is not reset there and is replaced by the next showNotification.
     */
    private String videoId;
    private RemoteControl.RemotePlayerState currentState;
    private String title;
    private String screenName;
    private Bitmap thumbnail;

    public RemoteNotificationHelper(RemotePlaybackController owner) {
        this.owner = owner;
        notificationManager = (NotificationManager) owner.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public final void updateState(RemoteControl.RemotePlayerState state) {
        // Only a notification already shown through showNotification can be refreshed, because a
        // queue change alone carries no title or screen name.
        if (videoId == null || title == null || screenName == null) return;
        this.currentState = state;
        Notification notification = buildNotification(videoId, title, thumbnail, state, screenName);
        // Posting under the same id replaces the existing notification instead of adding a second
        // one.
        notificationManager.notify(1000, notification);
    }

    public final void showNotification(final String videoId, final String videoTitle, final Bitmap thumbnail, final RemoteControl.RemotePlayerState state, final String screenName) {
        // A null title is accepted here, but updateState will then post nothing until a later call
        // supplies one.
        if (videoId == null || state == null || screenName == null) return;
        // Title and thumbnail are not compared, so a second call for the same video, state and
        // screen with a new thumbnail leaves the earlier notification in place.
        if (videoId.equals(this.videoId) && state.equals(this.currentState) && screenName.equals(this.screenName)) {
            // notification unchanged
            return;
        }

        this.videoId = videoId;
        this.title = videoTitle;
        this.thumbnail = thumbnail;
        this.currentState = state;
        this.screenName = screenName;
        Notification notification = buildNotification(videoId, videoTitle, thumbnail, state, screenName);
        notificationManager.notify(1000, notification);
    }

    private CharSequence getScreenInfoText(String screenName) {
        CharSequence screenInfoText;
        // The screen line is filled in only while the current remote reports a screen; the
        // screenName argument alone is not enough, and otherwise the line is left empty.
        if (owner.remoteControl != null && owner.remoteControl.getScreen() != null) {
            // Html.fromHtml lets the string resource carry markup around the inserted screen name.
            screenInfoText = Html.fromHtml(owner.resources.getString(
                    R.string.now_playing_on_screen,
                    screenName));
        }
        else {
            L.warn("We should be connected to a screen, but the value is null");
            screenInfoText = "";
        }
        return screenInfoText;
    }

    private Notification buildNotification(String videoId, String videoTitle, Bitmap thumbnail, RemoteControl.RemotePlayerState state, String screenName) {
        // Picks the small icon according to whether the route manager reports a dual route.
        int iconId = owner.mediaRouteManager.isDualRouteActive() ?
                R.drawable.ic_notification_cast : R.drawable.ic_notification_athome;
        RemoteViews contentView = new RemoteViews(owner.context.getPackageName(), R.layout.notification_item);
        contentView.setTextViewText(R.id.title, videoTitle);
        contentView.setTextViewText(R.id.screen_info, getScreenInfoText(screenName));
        if (thumbnail != null && !thumbnail.isRecycled()) {
            contentView.setImageViewBitmap(R.id.thumbnail, thumbnail);
        }

        // Tapping the notification fires a view intent for this video id, limited to this app's
        // own package so it resolves within the app.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www"
                + ".youtube.com/" +
                "watch?v=" + videoId));
        intent.setPackage(owner.context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0, so a tap
        // carries the current video id rather than an older one.
        PendingIntent contentIntent = PendingIntent.getActivity(owner.context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification notification = new NotificationCompat.Builder(owner.context)
                .setSmallIcon(iconId)
                .setOngoing(true)
                .setContent(contentView)
                .setContentIntent(contentIntent)
                .build();

        // The expanded view is built only on Jelly Bean and later; with no remote it stays null,
        // and the notification then has no expanded view.
        if (Util.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // for JB, let's build the expanded (i.e., BigView)
            // notification
            RemoteViews bigRemoteView = null;
            if (owner.remoteControl != null) {
                bigRemoteView =
                        new RemoteViews(owner.context.getPackageName(),
                                R.layout.remote_big_notification_layout);
                bigRemoteView.setTextViewText(R.id.title, videoTitle);
                bigRemoteView.setTextViewText(R.id.screen_info, getScreenInfoText(screenName));
                setBroadcastAction(bigRemoteView, R.id.next,
                        "com.norderex.flashback4dot5dot17.action.remote_next");
                setBroadcastAction(bigRemoteView, R.id.prev,
                        "com.norderex.flashback4dot5dot17.action.remote_prev");
                setBroadcastAction(bigRemoteView, R.id.playpause,
                        "com.norderex.flashback4dot5dot17.action.remote_playpause");
                // PLAYING shows a pause icon, while PAUSED and every other state show play, which
                // matches what the receiver does when the button is pressed.
                switch (state) {
                    case PLAYING:
                        bigRemoteView.setImageViewResource(R.id.playpause, R.drawable.ic_notifications_menu_pause);
                        break;
                    case PAUSED:
                        bigRemoteView.setImageViewResource(R.id.playpause, R.drawable.ic_notifications_menu_play);
                        break;
                    default:
                        bigRemoteView.setImageViewResource(R.id.playpause, R.drawable.ic_notifications_menu_play);
                        break;
                }

                if (owner.remoteControl != null) {
                    bigRemoteView.setBoolean(R.id.prev, "setEnabled",
                            owner.remoteControl.hasPrevious());
                    bigRemoteView.setBoolean(R.id.next, "setEnabled",
                            owner.remoteControl.hasNext());
                }
                // The queue button opens GuideActivity at the queue descriptor and is hidden when
                // the remote has no queue.
                if (owner.remoteControl.hasQueue()) {
                    Intent queueIntent = GuideActivity.createIntent(owner.context);
                    queueIntent.putExtra("descriptor", NavigationDescriptors.queueDescriptor());
                    bigRemoteView.setOnClickPendingIntent(
                            R.id.queue,
                            PendingIntent.getActivity(
                                    owner.context,
                                    0, queueIntent,
                                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                    bigRemoteView.setViewVisibility(R.id.queue,
                            View.VISIBLE);

                } else {
                    bigRemoteView.setViewVisibility(R.id.queue, View.GONE);
                }

                if (thumbnail != null && !thumbnail.isRecycled()) {
                    bigRemoteView.setImageViewBitmap(R.id.thumbnail, thumbnail);
                }
            }
            notification.bigContentView = bigRemoteView;
        }
        // On Gingerbread MR1 and earlier, the custom layout is set directly as the notification's
        // contentView.
        if (Util.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            notification.contentView = contentView;
        }
        return notification;
    }

    public final void clearNotification() {
        videoId = null;
        currentState = null;
        title = null;
        screenName = null;
        notificationManager.cancel(1000);
    }

    private void setBroadcastAction(RemoteViews remoteViews, int viewId, String action) {
        // Each button gets a broadcast pending intent with request code 0; the three different
        // actions keep these intents apart, and FLAG_UPDATE_CURRENT reuses an existing one.
        // Limiting the intent to this package delivers it to the RemoteActionReceiver registered
        // by the controller.
        remoteViews.setOnClickPendingIntent(viewId, PendingIntent.getBroadcast(owner.context, 0, new Intent(action).setPackage(owner.context.getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }
}
