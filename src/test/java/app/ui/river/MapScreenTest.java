/*
 * Checks how the river map screen loads its image, under native graphics mode so real bitmaps are
 * encoded and decoded. One test puts a small JPEG in the app's private imageDir and expects it
 * shown at its own size. The other serves a PNG only from a fallback URL on a local HTTP server,
 * and expects the main URL tried first, the fallback image shown and a JPEG written to imageDir.
 * Both wait on the map ImageView through shownMap, which idles the main looper while Glide works
 * on other threads.
 */
package app.ui.river;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.quiz.model.DashboardItem;
import map.india.river.gk.MainActivity;
import map.india.river.gk.QuizActivity;
import map.india.river.gk.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapScreenTest {

    /**
     * Solid red ARGB_8888 bitmap. Only its size matters, so each test can tell which image was
     * shown by width and height.
     */
    static Bitmap bitmap(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }

    /** Waits, as the screen does, until the map shows; Glide fetches on its own threads. */
    static Bitmap shownMap(AppCompatActivity activity) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        ImageView map = activity.findViewById(R.id.touch_iv_river);
        // Polls at most 200 times with 50 ms sleeps, about 10 s. If no drawable arrives, the cast
        // below fails on null.
        for (int i = 0; i < 200 && map.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return ((BitmapDrawable) map.getDrawable()).getBitmap();
    }

    @Test
    public void mapCardShowsTheCachedImage() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        QuizActivity activity = Robolectric.buildActivity(QuizActivity.class).setup().get();
        // The file name must match what the map card looks up; otherwise the screen would fetch
        // instead of using this file.
        File cached = new File(activity.getDir("imageDir", Context.MODE_PRIVATE), "gana_yamuna_bharmputra.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            bitmap(7, 5).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = activity.findViewById(R.id.rv_current_gk);
        // Row 0 of the GK list holds the map card.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.first_map_card).performClick();

        Bitmap shown = shownMap(activity);
        // A 7×5 image proves the cached file was shown.
        assertEquals(7, shown.getWidth());
        assertEquals(5, shown.getHeight());
    }

    @Test
    public void missingImageIsDownloadedFromTheFallbackUrlSavedAsJpegAndShown() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap(6, 4).compress(Bitmap.CompressFormat.PNG, 100, png);
        List<String> requests = new ArrayList<>();
        // Port 0 lets the system pick a free loopback port, which is read back below to build
        // base.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            synchronized (requests) {
                requests.add(path);
            }
            boolean found = path.equals("/fallback.png");
            // A length of -1 sends the 404 with no body. Every path except /fallback.png fails, so
            // the main URL always misses.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.size() : -1);
            if (found) {
                exchange.getResponseBody().write(png.toByteArray());
            }
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            activity.getNavigator().showFragment(RiverMapFragment.newInstance(
                    new DashboardItem(0, "Test", base + "/river.jpg", base + "/fallback.png")));

            Bitmap shown = shownMap(activity);
            assertEquals(6, shown.getWidth());
            assertEquals(4, shown.getHeight());
            synchronized (requests) {
                // The main URL is requested first, and the fallback only after it.
                assertEquals("/river.jpg", requests.get(0));
                assertTrue(requests.contains("/fallback.png"));
            }
            // The saved file takes the main URL's last segment, river.jpg, although the bytes came
            // from the fallback PNG.
            byte[] saved = Files.readAllBytes(
                    new File(activity.getDir("imageDir", Context.MODE_PRIVATE), "river.jpg").toPath());
            // 0xFF 0xD8 is the JPEG start-of-image marker, so the PNG was re-encoded as JPEG
            // before saving.
            assertEquals((byte) 0xFF, saved[0]);
            assertEquals((byte) 0xD8, saved[1]);
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
