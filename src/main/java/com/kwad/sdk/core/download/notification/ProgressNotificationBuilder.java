/*
 * Builds a RemoteViews for a download in progress. create finds a layout by name, attaches a
 * broadcast PendingIntent carrying the given id to one view, and shows or hides another view by
 * the pause flag. The setters then record icon, texts, progress and the control's activated state,
 * and build returns the same RemoteViews.
 */
package com.kwad.sdk.core.download.notification;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import com.kwad.sdk.utils.PendingIntentUtils;
import com.kwad.sdk.utils.ResourceUtils2;

import unnamed.StringDecoder;

// The content of a download-progress notification: its cancel button tells the notifier's receiver.
public final class ProgressNotificationBuilder {
    private final Context context;
    private final RemoteViews views;

    private ProgressNotificationBuilder(Context context, RemoteViews views) {
        this.context = context;
        this.views = views;
    }

    // null when the app has no such layout
    public static ProgressNotificationBuilder create(Context context, int id, boolean enablePause) {
        int layoutId = ResourceUtils2.getLayoutId(context, StringDecoder.decode("", ""));
        if (layoutId == 0) {
            return null;
        }
        ProgressNotificationBuilder builder = new ProgressNotificationBuilder(context, new RemoteViews(context.getPackageName(), layoutId));
        // The action and the extra name are decoded strings, and a receiver has to filter on the
        // same action to get this broadcast.
        Intent cancelIntent = new Intent(StringDecoder.decode("", ""));
        // The id travels as an extra so the receiver can tell which notification the click came
        // from.
        cancelIntent.putExtra(StringDecoder.decode("", ""), id);
        builder.views.setOnClickPendingIntent(builder.viewId(StringDecoder.decode("", "")),
                PendingIntentUtils.getBroadcastIntent(context, id, cancelIntent));
        // GONE rather than INVISIBLE also drops the view's space from the layout when pausing is
        // off.
        builder.views.setViewVisibility(builder.viewId(StringDecoder.decode("", "")), enablePause ? View.VISIBLE : View.GONE);
        return builder;
    }

    public void setIcon(Bitmap icon) {
        views.setImageViewBitmap(viewId(StringDecoder.decode("", "")), icon);
    }

    public void setName(String name) {
        views.setTextViewText(viewId(StringDecoder.decode("", "")), name);
    }

    public void setStatus(String status) {
        views.setTextViewText(viewId(StringDecoder.decode("", "")), status);
    }

    public void setSize(String size) {
        views.setTextViewText(viewId(StringDecoder.decode("", "")), size);
    }

    public void setPercentNum(String percent) {
        views.setTextViewText(viewId(StringDecoder.decode("", "")), percent);
    }

    public void setProgress(int max, int progress, boolean indeterminate) {
        // Passed straight to the ProgressBar, e.g. max 100 and progress 42 fill 42 percent of the
        // bar; with indeterminate true the bar animates and the two numbers are not shown.
        views.setProgressBar(viewId(StringDecoder.decode("", "")), max, progress, indeterminate);
    }

    public void setControlBtnPaused(boolean paused) {
        // RemoteViews calls setActivated on the control view by name, so its drawable can show
        // paused and running states.
        views.setBoolean(viewId(StringDecoder.decode("", "")), "setActivated", paused);
    }

    public RemoteViews build() {
        return views;
    }

    private int viewId(String name) {
        // A name the package lacks gives id 0.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
