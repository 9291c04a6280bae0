package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import b.b.a.j;

import ui.progress.ProgressDialogs;
import app.quiz.model.DashboardItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageSaver {
    public static final Companion companion = new Companion();

    public static final class Companion {
        public Companion() {
        }

        public final void saveImage(Context context, DashboardItem dashboardItem) {
            // Mode 0 is private to the app. An item with the same fileName overwrites the earlier
            // image.
            File file = context.getDir("imageDir", 0);
            loadImage(context, dashboardItem, true, new File(file, dashboardItem.fileName));
        }

        // loads the primary url first and falls back to the secondary one on failure
        public final void loadImage(final Context context, final DashboardItem item, final boolean fromPrimary, final File file) {
            // Despite its name, this holds the secondary url when fromPrimary is false.
            String primaryUrl = !fromPrimary ? item.secondaryUrl : item.primaryUrl;
            j<Bitmap> request = b.b.a.c_2.c(context).d();
            request.a(primaryUrl);
            request.a(new b.b.a.s.i.b_2<Bitmap>() {
                @Override
                public void a(Object resource, b.b.a.s.j.b_2 transition) {
                    Bitmap bitmap = (Bitmap) resource;
                    ImageSaver.companion.writeBitmap(bitmap, file);
                }

                @Override
                public void b(Drawable drawable) {
                    // Only the first attempt retries, once, with the secondary url and the same
                    // file. The retry passes false, so a second call here dismisses the progress
                    // dialog rather than looping.
                    if (fromPrimary) {
                        ImageSaver.companion.loadImage(context, item, false, file);
                    } else {
                        ProgressDialogs.dismiss();
                    }
                }

                @Override
                public void a() {
                    ProgressDialogs.dismiss();
                }

                @Override
                public void a(Drawable drawable) {
                }

                @Override
                public void b() {
                }

                @Override
                public void c() {
                    ProgressDialogs.dismiss();
                }

                @Override
                public void c(Drawable drawable) {
                }
            });
        }

        public final void writeBitmap(Bitmap bitmap, File file) {
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);
                // JPEG at quality 90. Opening the stream replaces any existing file content.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            } catch (Exception e) {
                e.printStackTrace();
                e.getMessage();
                b.c.a.a_2.g();
                throw null;
            } finally {
                // The stream stays null if the file could not be opened, so only a stream that was
                // opened gets closed.
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        e.getMessage();
                        b.c.a.a_2.g();
                        throw null;
                    }
                }
            }
        }
    }
}
