/*
 * Hosts the personal-details fragment and uses the toolbar's save label as a Save/Edit toggle.
 * Each tap passes the label's current text to the fragment and then swaps the label.
 */
package map.india.river.gk.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import dashboard.PersonalDetailsFragment;
import app.base.activity.ToolbarActivity;
import app.base.navigation.ResourceHelper;

import map.india.river.gk.R;

public class PersonalDetailActivity extends ToolbarActivity {

    public PersonalDetailsFragment detailFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        FragmentManager manager = getSupportFragmentManager();
        // Kept in a field so the toolbar click handler can call it.
        detailFragment = new PersonalDetailsFragment();
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(R.id.personal_detail_container, detailFragment);
        ft.commit();
		showTitle(ResourceHelper.getInstance().getString(R.string.personal_details));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.toolbar_tv_save:
			TextView txt = (TextView) v;
            // handleSave gets the label as it reads before the swap. For example, if it reads
            // Save, the fragment receives "Save" and the label becomes Edit. Any other text,
            // including Edit, turns it back into Save.
            detailFragment.handleSave(txt.getText().toString());
			// Compared case-insensitively against the localized string, so the check follows the
			// device language.
			if (ResourceHelper.getInstance().getString(R.string.save).equalsIgnoreCase(txt.getText().toString())) {
				txt.setText(ResourceHelper.getInstance().getString(R.string.edit));
			} else {
				txt.setText(ResourceHelper.getInstance().getString(R.string.save));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

    @Override
	public int getLayoutId() {
		return R.layout.personal_details_activity;
	}

}
