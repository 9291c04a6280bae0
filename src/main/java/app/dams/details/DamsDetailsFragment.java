package app.dams.details;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        // Starts as an empty list so the adapter still gets a list when the asset is missing or
        // unreadable.
        dams = new ArrayList<>();
        String info = AppUtils.readAsset(k(), "dams_info.json");
        // readAsset returns null on failure; TextUtils.isEmpty covers both null and empty text, so
        // parsing is skipped for either.
        if (!TextUtils.isEmpty(info)) {
            Type listType = new b.d.b.d0.a_2<ArrayList<RiverInfo>>() {
            }.b_4;
            dams = App.gson.a(info, listType);
        }
        adapter = new DamsAdapter(dams);
    }
    @Override
    public void initViews(View view) {
        App.instance.setUserId("DamsDetailsFragment");
        recyclerView = view.findViewById(R.id.rv_dams_info);
        recyclerView.setLayoutManager(new LinearLayoutManager(k()));
        recyclerView.setAdapter(adapter);
        // hand the loaded rivers to the adapter and refresh the list
        adapter.groups = dams;
        // rows are built from groups, so groups must be set first; any later change to groups
        // needs toRows again.
        adapter.rows = adapter.toRows(adapter.groups);
        adapter.a_5.a();
    }
}
