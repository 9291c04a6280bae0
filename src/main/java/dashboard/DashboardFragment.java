/*
 * Builds a one-column list of four dashboard entries and routes taps on them to a dams details
 * screen, a quiz activity or a full-screen map. onCreate fills the item list and adapter and asks
 * ImageSaver to save both map images. initViews then attaches that adapter to the RecyclerView and
 * registers this fragment as its click listener. The window is forced out of full screen while the
 * list is set up and put back into full screen just before a map opens.
 */
package dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.main.adapter.DashboardAdapter;
import app.base.activity.BaseFragment;
import app.base.navigation.ResourceHelper;
import app.ui.listener.ItemClickListener;
import app.ui.river.RiverMapFragment;
import app.dams.details.DamsDetailsFragment;
import app.quiz.model.DashboardItem;
import app.util.ImageSaver;

import java.util.ArrayList;
import java.util.List;

import map.india.river.gk.App;
import map.india.river.gk.QuizActivity;
import map.india.river.gk.R;

/**
 * Clicks dispatch on list position, so the positions in onItemClick must match the order items are
 * added in onCreate().
 */
public class DashboardFragment extends BaseFragment implements ItemClickListener {

    public RecyclerView recyclerView;
    public DashboardAdapter adapter;

    /**
     * Holds the position of the last tapped row; it stays -1 until the first click.
     */
    public int selectedPosition = -1;

    public List<DashboardItem> items;




    @Override
    public int getLayoutId() {
        return R.layout.fragment_dashboard;
    }

    @Override
    public void initViews(View view) {
        App.instance.trackScreenView("DashboardFragment");
        // Each time the views are set up, the window leaves full screen, undoing the flags
        // onItemClick sets before showing a map.
        this.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        this.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        recyclerView = view.findViewById(R.id.dashborad_rv);
        // A span count of 1 makes the grid a single column, in effect a plain vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 1));
        // adapter must already have been created by onCreate() by this point.
        adapter.itemClickListener = this;
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(true);
    }


    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        adapter = new DashboardAdapter();
        items = new ArrayList<>();
        // The add order fixes the positions onItemClick relies on: 0 dams info, 1 quiz, 2 rivers
        // map, 3 dams map.
        items.add(new DashboardItem(R.drawable.ic_dam, ResourceHelper.getInstance().getString(R.string.dams_info)));
        items.add(new DashboardItem(R.drawable.ic_quiz, ResourceHelper.getInstance().getString(R.string.quiz_on_river_map)));
        DashboardItem riversMapItem = new DashboardItem(R.drawable.ic_river_map, ResourceHelper.getInstance().getString(R.string.rivers_map));
        // Only the two map entries get an image URL and a mirror URL; the first two items carry
        // just an icon and a title.
        riversMapItem.setImageUrl("https://image.ibb.co/er7S4Q/india_river_136.jpg");
        riversMapItem.setMirrorUrl("https://files.example/rivers/india_river_136.jpg");
        items.add(riversMapItem);
        DashboardItem damsMapItem = new DashboardItem(R.drawable.ic_dam_black_white, ResourceHelper.getInstance().getString(R.string.dams_map));
        damsMapItem.setImageUrl("https://image.ibb.co/i6u1W5/top_5_dams_india.jpg");
        damsMapItem.setMirrorUrl("https://files.example/rivers/top_5_dams_india.jpg");
        // Both map images are handed to ImageSaver here, before the user taps any entry.
        ImageSaver.companion.saveImage(requireContext(), riversMapItem);
        ImageSaver.companion.saveImage(requireContext(), damsMapItem);
        items.add(damsMapItem);
        adapter.setItems(items);
    }


    @Override
    public void onItemClick(View v, int itemPos, int type) {
        selectedPosition = itemPos;
        // For example, tapping the third row gives itemPos 2, which takes the map branch with
        // items.get(2), the rivers map item; positions outside 0 to 3 match no branch and do
        // nothing.
        if (selectedPosition == 1) {
            App.instance.logEvent("Click", "Current Gk Fragment", selectedPosition+"");
            startActivity(new Intent(getActivity(), QuizActivity.class));
            return;
        } else if (selectedPosition == 0) {
            App.instance.logEvent("Click", "Dams Details", selectedPosition+"");
            getNavigator().showFragment(new DamsDetailsFragment());
            return;
        } else if (selectedPosition == 2 || selectedPosition == 3) {
            App.instance.logEvent("Click", "Map Clicked", items.get(selectedPosition).title);
            // Full screen is switched on before the map fragment is shown, the reverse of the
            // flags set in initViews.
            this.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getNavigator().showFragment(RiverMapFragment.newInstance(items.get(selectedPosition)));
            return;
        }
    }
}
