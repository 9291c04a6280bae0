/*
 * Robolectric tests of the dams list reached from the dashboard. One test follows the row count as
 * the first river opens and closes; the other hides the app's assets and expects an empty list.
 * Both click dashboard row 0 and idle the main looper, so the posted work runs before the list is
 * read.
 */
package app.dams;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import map.india.river.gk.MainActivity;
import map.india.river.gk.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DamsTest {

    /** The app's MainActivity, whose assets can be swapped for the framework's, which lack dams_info.json. */
    public static class NoAssetsActivity extends MainActivity {
        boolean hideAssets;

        @Override
        public AssetManager getAssets() {
            // hideAssets is set after setup, so only asset reads made later, such as opening the
            // dams list, see the framework assets.
            return hideAssets ? Resources.getSystem().getAssets() : super.getAssets();
        }
    }

    private static RecyclerView openDams(MainActivity activity) {
        RecyclerView dashboard = activity.findViewById(R.id.dashborad_rv);
        dashboard.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Idling lets the fragment transaction and the list layout finish before rv_dams_info is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.rv_dams_info);
    }

    private static String text(RecyclerView rv, int pos, int id) {
        return ((TextView) rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void riverRowOpensAndClosesItsDams() {
        RecyclerView rv = openDams(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertTrue(rv.getAdapter() instanceof app.dams.adapter.DamsAdapter);
        // While closed, the list holds one row per river, 12 here. Opening Ganga adds its four
        // dams, giving 16.
        assertEquals(12, rv.getAdapter().getItemCount());
        assertEquals("Ganga", text(rv, 0, R.id.tv_river_row_name));
        assertEquals("Yamuna", text(rv, 1, R.id.tv_river_row_name));

        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(16, rv.getAdapter().getItemCount());
        assertEquals("Tehri Dam", text(rv, 1, R.id.tv_dam_name));
        assertEquals("Tehri, Tehri Garhwal, Uttarakhand", text(rv, 1, R.id.tv_dam_location));
        assertEquals("Bhimgoda Barrage", text(rv, 2, R.id.tv_dam_name));

        // A second click on the same row closes it again, so Yamuna returns to position 1.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, rv.getAdapter().getItemCount());
        assertEquals("Yamuna", text(rv, 1, R.id.tv_river_row_name));
    }

    @Test
    public void missingAssetLeavesAnEmptyList() {
        NoAssetsActivity activity = Robolectric.buildActivity(NoAssetsActivity.class).setup().get();
        activity.hideAssets = true;
        RecyclerView rv = openDams(activity);
        assertNotNull(rv);
        // Even with dams_info.json unreadable, an adapter is set; it simply holds no rows.
        assertEquals(0, rv.getAdapter().getItemCount());
    }
}
