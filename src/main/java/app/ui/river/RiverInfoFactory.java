package app.ui.river;

import a.b.k.n;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import b.b.a.j;
import b.d.b.w;

import app.base.activity.BaseFragment;
import ui.progress.ProgressDialogs;
import app.quiz.model.DashboardItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import b.d.a.a.e.s.c_2;
import map.india.river.gk.App;
import map.india.river.gk.R;
import map.india.river.gk.view.TouchImageView;

/**
 * Shows a zoomable river image. It is cached in app-private "imageDir" under the item's fileName
 * and downloaded from imageUrl, then fallbackImageUrl.
 */
public class RiverInfoFactory extends BaseFragment {
    public TouchImageView imageView;

    /**
     * The item travels as a JSON string under "imageDetail", because a Bundle cannot hold the
     * object directly.
     */
    public static RiverInfoFactory newInstance(DashboardItem imageDetail) {

        RiverInfoFactory fragment = new RiverInfoFactory();
        Bundle bundle = new Bundle();
        bundle.putString("imageDetail", App.gson.a(imageDetail));

        fragment.e(bundle);

        return fragment;
    }

    @Override
    public void initViews(View view) {
        App.instance.setUserId("RiverFragment");
        ProgressDialogs.show(g(), "Loading...");
        // A NullPointerException here is reported and ignored so the view setup continues.
        try {
            ((n) g()).n().e();
        } catch (NullPointerException e) {
            App.instance.reportError(e);
            c_2.a("RiverFragment", e.getMessage());
        }
        imageView = view.findViewById(R.id.touch_iv_river);

        DashboardItem currentItem = null;
        Bundle args = this.g;
        if (args != null) {
            try {
                String jsonData = args.getString("imageDetail");
                currentItem = App.gson.a(jsonData, DashboardItem.class);
            } catch (w ex) {
                App.instance.reportError(ex);
                c_2.a("RiverFragment", ex.getMessage());
                String msg = ex.getMessage();
                b.c.a.a_2.g();
            }
        }

        // Without a parsed item there is no file name, so no image can be loaded.
        if (currentItem == null) {
            return;
        }

        // Cache hit: decode straight from disk. Miss: download, save, then decode the saved file.
        File dir = k().getDir("imageDir", Context.MODE_PRIVATE);
        File f = new File(dir, currentItem.fileName);
        if (f.exists()) {
            displayImage(f);
        } else {
            ProgressDialogs.show(g(), "Loading...");
            loadImage(k(), currentItem, true, f);
        }
    }

    public final void loadImage(final Context context, final DashboardItem item, final boolean isFirstAttempt, final File file) {
        // The first attempt uses imageUrl; the single retry uses fallbackImageUrl.
        String url = isFirstAttempt ? item.imageUrl : item.fallbackImageUrl;
        j<Bitmap> requestBuilder = b.b.a.c_2.a(this).d();
        requestBuilder.a(url);
        requestBuilder.a(new b.b.a.s.i.b_2<Bitmap>() {
                    @Override
                    public void c(Drawable placeholder) {
                    }

                    @Override
                    public void a(Object obj, b.b.a.s.j.b_2 transition) {
                        Bitmap resource = (Bitmap) obj;
                        // The bitmap must be saved first, because displayImage decodes from the
                        // file, not from this in-memory bitmap.
                        saveBitmap(resource, file);

                        displayImage(file);
                    }

                    @Override
                    public void c() {
                        ProgressDialogs.dismiss();
                    }

                    @Override
                    public void b() {

                    }

                    @Override
                    public void b(Drawable errorDrawable) {
                        // Exactly one retry; a failure with isFirstAttempt false only dismisses
                        // the dialog.
                        if (isFirstAttempt) {
                            loadImage(context, item, false, file);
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

                });
    }

    /**
     * Re-encodes as JPEG at quality 90, so any transparency in the source is lost. The stream is
     * closed in finally even when compress throws.
     */
    public final void saveBitmap(final Bitmap resource, File file) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            resource.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
            String msg = e.getMessage();
            b.c.a.a_2.g();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                String msg = e.getMessage();
                b.c.a.a_2.g();
            }
        }
    }

    public final void displayImage(File file) {
        try {

            Bitmap r;
            // ImageDecoder exists only from API 28; older releases fall back to BitmapFactory.
            if (Build.VERSION.SDK_INT >= 28) {
                r = ImageDecoder.decodeBitmap(ImageDecoder.createSource(file));
                imageView.setImageBitmap(r);
            } else {
                // decodeStream returns null for undecodable data, which leaves the view with no
                // bitmap.
                r = BitmapFactory.decodeStream(new FileInputStream(file));
                imageView.setImageBitmap(r);
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The dialog is dismissed whether or not decoding succeeded.
        ProgressDialogs.dismiss();
    }

    @Override
    public void y() {
        try {
            ((n) g()).n().i();
        } catch (NullPointerException e) {
            App.instance.reportError(e);
            c_2.a("RiverFragment", e.getMessage());
        }
        super.y();
    }

    @Override
    public void E() {
        super.E();
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_river;
    }
}
