/*
 * Shows the privacy layout and records a screen view when its views are set up; it has no other
 * behavior.
 */
package dashboard;

import android.view.View;

import app.base.activity.BaseFragment;

import map.india.river.gk.App;
import map.india.river.gk.R;

public class PrivacyFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_privacy;
    }

    @Override
    public void initViews(View view) {
        App.instance.trackScreenView("PrivacyFragment");
    }
}
