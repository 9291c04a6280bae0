/*
 * Downloads the image for a DashboardItem with Glide and saves it as a JPEG file in a directory
 * private to the app. loadImage tries the item's imageUrl first; if that load fails it calls
 * itself once with fallbackImageUrl and the same target file, and a second failure ends the chain.
 * On success the bitmap goes to writeBitmap. Several target callbacks dismiss the shared progress
 * dialog, so it closes when loading starts, when the last load fails, or when the target is
 * destroyed.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import ui.progress.ProgressDialogs;
import app.quiz.model.DashboardItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageSaver {
    /**
     * Callers reach the methods through this single static instance, as in
     * ImageSaver.companion.saveImage(...).
     */
    public static final Companion companion = new Companion();

    public static final class Companion {
        public Companion() {
        }

        public final void saveImage(Context context, DashboardItem dashboardItem) {
            // The directory is private to the app. An item with the same fileName overwrites the
            // earlier image.
            File dir = context.getDir("imageDir", Context.MODE_PRIVATE);
            loadImage(context, dashboardItem, true, new File(dir, dashboardItem.fileName));
        }

        // loads the primary url first and falls back to the secondary one on failure
        public final void loadImage(final Context context, final DashboardItem item, final boolean fromPrimary, final File file) {
            // fromPrimary true picks imageUrl; false picks fallbackImageUrl.
            String url = !fromPrimary ? item.fallbackImageUrl : item.imageUrl;
            RequestBuilder<Bitmap> request = Glide.with(context).asBitmap();
            request.load(url);
            request.into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // On success the bitmap is written straight to the target file.
                    ImageSaver.companion.writeBitmap(resource, file);
                }

                @Override
                public void onLoadFailed(Drawable drawable) {
                    // Only the first failure retries, since the retry passes false; the retry
                    // failing dismisses the progress dialog instead of looping.
                    if (fromPrimary) {
                        ImageSaver.companion.loadImage(context, item, false, file);
                    } else {
                        ProgressDialogs.dismiss();
                    }
                }

                @Override
                public void onStart() {
                    // The progress dialog is dismissed when the target's lifecycle start callback
                    // fires, not when the image finishes.
                    ProgressDialogs.dismiss();
                }

                @Override
                public void onLoadStarted(Drawable drawable) {
                }

                @Override
                public void onStop() {
                }

                @Override
                public void onDestroy() {
                    // Dismissing here stops the dialog from staying open after the owning
                    // lifecycle is destroyed.
                    ProgressDialogs.dismiss();
                }

                @Override
                public void onLoadCleared(Drawable drawable) {
                }
            });
        }

        public final void writeBitmap(Bitmap bitmap, File file) {
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);
                // JPEG at quality 90. Opening the stream replaces any existing file content; a
                // failed write deletes the file, so no partial image stands as the cached one.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream)) file.delete();
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while opening or compressing also removes the file, matching the
                // failed-compress case.
                file.delete();
                Log.e("ImageSaver", String.valueOf(e.getMessage()));
            } finally {
                // The stream is closed whether compression succeeded or threw; an error while
                // closing is only logged.
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.e("ImageSaver", String.valueOf(e.getMessage()));
                    }
                }
            }
        }
    }
}
