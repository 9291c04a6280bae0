/*
 * Launches the app under Robolectric in one test. The qualifiers size the screen to 411×891 dp,
 * and native graphics make the window draw real pixels. A UsersApiServer is started on a free
 * local port once before the test, and its address is passed in the apigateway.endpoint system
 * property. The test then draws the decor view into a bitmap, writes it as PNG under target/start
 * and prints the texts of visible views.
 */
package map.india.river.gk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import usersapi.UsersApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric plays Android's part. It creates App from the manifest, starts the launcher
 * activity, renders its window to target/start/main.png and prints the texts on screen. The users
 * API stand-in runs on this machine for the app to talk to.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = App.class, qualifiers = "w411dp-h891dp")
public class StartApp {

    static UsersApiServer server;

    @BeforeClass
    public static void startUsersApi() throws Exception {
        // Port 0 picks a free port, which getPort reports.
        server = new UsersApiServer(0);
        System.setProperty("apigateway.endpoint", "http://127.0.0.1:" + server.getPort());
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling first lets pending startup and layout work finish before drawing.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start/main.png");
        // Creates target/start if it does not exist.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
        System.out.println("Texts on screen:");
        printTexts(screen);
        server.stop();
    }

    static void printTexts(View view) {
        // INVISIBLE and GONE views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any TextView subclass, buttons included, is printed when its text is non-empty.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
