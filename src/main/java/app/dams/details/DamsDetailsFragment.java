/*
 * Loads the dam list from the dams_info.json asset into RiverInfo groups when the fragment is
 * created, and builds the adapter from them at that point. Later, when the views exist, it
 * attaches the adapter to a vertical RecyclerView, gives it the same groups and rebuilds its
 * flattened rows before refreshing.
 */
package app.dams.details;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;

import app.base.activity.BaseFragment;
import app.dams.adapter.DamsAdapter;
import app.dams.model.RiverInfo;
import app.util.AppUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import map.india.river.gk.App;
import map.india.river.gk.R;

public class DamsDetailsFragment extends BaseFragment {
    public List<RiverInfo> dams;
    public RecyclerView recyclerView;
    public DamsAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dams_details;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts as an empty list so the adapter still gets a list when the asset is missing or
        // unreadable, since readAsset returns null on an IOException.
        dams = new ArrayList<>();
        String info = AppUtils.readAsset(requireContext(), "dams_info.json");
        if (!TextUtils.isEmpty(info)) {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // RiverInfo objects rather than untyped maps.
            Type listType = new TypeToken<ArrayList<RiverInfo>>() {
            }.getType();
            // App.gson is created in App.initServices, which runs in the Application's onCreate
            // before any fragment exists.
            dams = App.gson.fromJson(info, listType);
        }
        adapter = new DamsAdapter(dams);
    }
    @Override
    public void initViews(View view) {
        App.instance.trackScreenView("DamsDetailsFragment");
        recyclerView = view.findViewById(R.id.rv_dams_info);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        // hand the loaded rivers to the adapter and refresh the list
        adapter.groups = dams;
        // Rows are derived from the groups, so they must be rebuilt after the groups are set, or
        // the list would show the old rows.
        adapter.rows = adapter.toRows(adapter.groups);
        adapter.notifyDataSetChanged();
    }
}
