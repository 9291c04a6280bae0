/*
 * Hosts one GkFragment. On creation it places the fragment in the container id held by the base
 * class's navigator, and it skips this when no navigator is available. The overrides below supply
 * the layout and container ids.
 */
package map.india.river.gk;

import android.os.Bundle;

import app.base.activity.BaseActivity;
import app.base.navigation.FragmentNavigator;
import app.gk.GkFragment;

public final class QuizActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentNavigator navigator = getNavigator();
        if (navigator != null) {
            navigator.replaceFragment(navigator.containerId, new GkFragment());
        }
    }

    @Override
    public int getContainerId() {
        return R.id.ll_fragment_container;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_quiz;
    }
}
