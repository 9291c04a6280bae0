package app.ui.river;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.base.activity.BaseFragment;
import app.quiz.model.River;
import app.util.AppUtils;
import map.india.river.gk.App;
import map.india.river.gk.R;

/**
 * Shows one river's details, read from the JSON asset named by the "riverInfoHtmlFileName"
 * argument.
 */
public class RiverInfoFragment extends BaseFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_river_info;
    }

    @Override
    public void initViews(View view) {
        App.instance.setUserId("RiverInfoFragment");
        Bundle args = this.getArguments();
        // Without arguments the asset name stays ".json"; with arguments lacking the key,
        // getString yields null.
        String jsonFileName = ".json";
        if (args != null)
            jsonFileName = args.getString("riverInfoHtmlFileName");

        String jsonData = AppUtils.readAsset(requireContext(), jsonFileName);
        River mRiver = App.gson.fromJson(jsonData, River.class);

        TextView tvName = view.findViewById(R.id.tv_dam_river_name);
        TextView tv_river_length = view.findViewById(R.id.tv_river_length);
        TextView tv_river_orign = view.findViewById(R.id.tv_river_origin);
        TextView tvriverTributries = view.findViewById(R.id.tv_river_tributries_details);
        TextView tv_river_dams = view.findViewById(R.id.tv_river_dams);
        TextView tv_river_states = view.findViewById(R.id.tv_river_states);

        // Each field is set only when non-empty, so a missing value leaves whatever text the
        // layout already holds for that view.
        if (!TextUtils.isEmpty(mRiver.name)) {
            tvName.setText(mRiver.name);
        }
        if (!TextUtils.isEmpty(mRiver.length)) {
            tv_river_length.setText(mRiver.length);
        }
        if (!TextUtils.isEmpty(mRiver.origin)) {
            tv_river_orign.setText(mRiver.origin);
        }
        if (!TextUtils.isEmpty(mRiver.tributaries)) {
            tvriverTributries.setText(mRiver.tributaries);
        }

        if (!TextUtils.isEmpty(mRiver.dams)) {
            tv_river_dams.setText(mRiver.dams);
        }

        if (!TextUtils.isEmpty(mRiver.states)) {
            tv_river_states.setText(mRiver.states);
        }

    }

}
