/*
 * Shows a zoomable river map described by a DashboardItem that arrives as JSON in the arguments.
 * initViews hides the action bar, then shows the copy cached in the app-private imageDir if it
 * exists. Otherwise Glide downloads imageUrl as a Bitmap, retrying once with fallbackImageUrl,
 * saves it as JPEG to that file and decodes it back from disk into imageView. The progress dialog
 * is closed by displayImage or by the Glide target callbacks, and onDestroyView shows the action
 * bar again.
 */
package app.ui.river;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonSyntaxException;

import app.base.activity.BaseFragment;
import ui.progress.ProgressDialogs;
import app.quiz.model.DashboardItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import map.india.river.gk.App;
import map.india.river.gk.R;
import map.india.river.gk.view.TouchImageView;

public class RiverMapFragment extends BaseFragment {
    public TouchImageView imageView;

    /**
     * The item travels as JSON under the imageDetail key, which initViews reads back, so both
     * sides must use the same key.
     */
    public static RiverMapFragment newInstance(DashboardItem imageDetail) {

        RiverMapFragment fragment = new RiverMapFragment();
        Bundle bundle = new Bundle();
        bundle.putString("imageDetail", App.gson.toJson(imageDetail));

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void initViews(View view) {
        App.instance.trackScreenView("RiverFragment");
        ProgressDialogs.show(getActivity(), "Loading...");
        // getActivity or getSupportActionBar may be null here; the NullPointerException is
        // reported and setup continues.
        try {
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        } catch (NullPointerException e) {
            App.instance.reportError(e);
            Log.e("RiverFragment", e.getMessage());
        }
        imageView = view.findViewById(R.id.touch_iv_river);

        DashboardItem currentItem = null;
        Bundle args = this.getArguments();
        if (args != null) {
            // A malformed argument leaves currentItem null, which ends setup below without loading
            // anything.
            try {
                String jsonData = args.getString("imageDetail");
                currentItem = App.gson.fromJson(jsonData, DashboardItem.class);
            } catch (JsonSyntaxException ex) {
                App.instance.reportError(ex);
                Log.e("RiverFragment", String.valueOf(ex.getMessage()));
            }
        }

        // Without an item there is no file name to look up, so nothing is shown.
        if (currentItem == null) {
            return;
        }

        // getDir creates imageDir if needed; fileName is the cache key, so two items with the same
        // name share one image.
        File dir = requireContext().getDir("imageDir", Context.MODE_PRIVATE);
        File file = new File(dir, currentItem.fileName);
        if (file.exists()) {
            displayImage(file);
        } else {
            ProgressDialogs.show(getActivity(), "Loading...");
            loadImage(requireContext(), currentItem, true, file);
        }
    }

    /**
     * isFirstAttempt picks the URL: true uses imageUrl, false uses fallbackImageUrl. A first
     * failure calls this again with false, and a second failure only dismisses the dialog, so
     * there are at most two downloads.
     */
    public final void loadImage(final Context context, final DashboardItem item, final boolean isFirstAttempt, final File file) {
        String url = isFirstAttempt ? item.imageUrl : item.fallbackImageUrl;
        RequestBuilder<Bitmap> requestBuilder = Glide.with(this).asBitmap();
        requestBuilder.load(url);
        requestBuilder.into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        saveBitmap(resource, file);

                        displayImage(file);
                    }

                    @Override
                    public void onDestroy() {
                        ProgressDialogs.dismiss();
                    }

                    @Override
                    public void onStop() {

                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        if (isFirstAttempt) {
                            loadImage(context, item, false, file);
                        } else {
                            ProgressDialogs.dismiss();
                        }
                    }

                    @Override
                    public void onStart() {
                        ProgressDialogs.dismiss();
                    }

                    @Override
                    public void onLoadStarted(Drawable drawable) {
                    }

                });
    }

    /**
     * Re-encodes as JPEG at quality 90, so any transparency in the source is lost. The stream is
     * closed in finally even when compress throws; a failed write deletes the partial file.
     */
    public final void saveBitmap(final Bitmap resource, File file) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!resource.compress(Bitmap.CompressFormat.JPEG, 90, out)) file.delete();
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            Log.e("RiverFragment", String.valueOf(e.getMessage()));
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("RiverFragment", String.valueOf(e.getMessage()));
            }
        }
    }

    public final void displayImage(File file) {
        try {

            Bitmap bitmap;
            // ImageDecoder exists only from API 28; older devices decode a stream with
            // BitmapFactory, which gives null for unreadable data and so clears the view.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                bitmap = ImageDecoder.decodeBitmap(ImageDecoder.createSource(file));
                imageView.setImageBitmap(bitmap);
            } else {
                FileInputStream in = new FileInputStream(file);
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
                imageView.setImageBitmap(bitmap);
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached after a successful decode or a caught read error, so the dialog closes either
        // way.
        ProgressDialogs.dismiss();
    }

    @Override
    public void onDestroyView() {
        try {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        } catch (NullPointerException e) {
            App.instance.reportError(e);
            Log.e("RiverFragment", e.getMessage());
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_river;
    }
}
