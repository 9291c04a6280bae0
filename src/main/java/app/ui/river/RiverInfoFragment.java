/*
 * Shows details of one river read from a JSON asset. The asset name comes from the fragment
 * arguments, Gson maps the text to a River, and each non-empty field replaces the text of its
 * TextView. Fields that are empty or missing leave the layout's own text in place.
 */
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
        App.instance.trackScreenView("RiverInfoFragment");
        Bundle args = this.getArguments();
        // Used only when there are no arguments; a bundle without the key gives null.
        String jsonFileName = ".json";
        if (args != null)
            jsonFileName = args.getString("riverInfoHtmlFileName");

        String jsonData = AppUtils.readAsset(requireContext(), jsonFileName);
        // Gson.fromJson returns null for null or empty text, and the field checks below need a
        // non-null River.
        River river = App.gson.fromJson(jsonData, River.class);

        TextView nameView = view.findViewById(R.id.tv_dam_river_name);
        TextView lengthView = view.findViewById(R.id.tv_river_length);
        TextView originView = view.findViewById(R.id.tv_river_origin);
        TextView tributariesView = view.findViewById(R.id.tv_river_tributries_details);
        TextView damsView = view.findViewById(R.id.tv_river_dams);
        TextView statesView = view.findViewById(R.id.tv_river_states);

        // TextUtils.isEmpty treats null and "" alike, so keys absent from the JSON are skipped.
        if (!TextUtils.isEmpty(river.name)) {
            nameView.setText(river.name);
        }
        if (!TextUtils.isEmpty(river.length)) {
            lengthView.setText(river.length);
        }
        if (!TextUtils.isEmpty(river.origin)) {
            originView.setText(river.origin);
        }
        if (!TextUtils.isEmpty(river.tributaries)) {
            tributariesView.setText(river.tributaries);
        }

        if (!TextUtils.isEmpty(river.dams)) {
            damsView.setText(river.dams);
        }

        if (!TextUtils.isEmpty(river.states)) {
            statesView.setText(river.states);
        }

    }

}
