/*
 * Fills a RemoteViews from a layout looked up by name. create resolves the layout id, each setter
 * resolves a child view id by name through the package resources and records an image or text
 * action, and build returns the same RemoteViews. Setters can run in any order before build.
 */
package com.kwad.sdk.core.download.notification;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.kwad.sdk.utils.ResourceUtils2;

import unnamed.StringDecoder;

// The content of a download-finished or installed notification, on the app's notification layout.
public final class NotificationBuilder {
    private final Context context;
    private final RemoteViews views;

    private NotificationBuilder(Context context, RemoteViews views) {
        this.context = context;
        this.views = views;
    }

    // null when the app has no such layout
    public static NotificationBuilder create(Context context) {
        int layoutId = ResourceUtils2.getLayoutId(context, StringDecoder.decode("", ""));
        // ResourceUtils2.getLayoutId returning 0 is taken to mean the layout is missing.
        return layoutId == 0 ? null : new NotificationBuilder(context, new RemoteViews(context.getPackageName(), layoutId));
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

    public void setInstallText(String text) {
        views.setTextViewText(viewId(StringDecoder.decode("", "")), text);
    }

    public RemoteViews build() {
        // Returns the live RemoteViews, not a copy, so setter calls made afterwards still change
        // it.
        return views;
    }

    private int viewId(String name) {
        // getIdentifier returns 0 for a name the package lacks, so the action is then recorded
        // against id 0.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
