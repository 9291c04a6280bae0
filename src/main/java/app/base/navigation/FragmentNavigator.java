/*
 * Swaps fragments in a single container: showFragment runs a FragmentTransitionTask that replaces
 * the current fragment and records it on the back stack, while replaceFragment pops the back stack
 * first and replaces without recording.
 */
package app.base.navigation;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.activity.BaseFragment;

public class FragmentNavigator {

    public final int containerId;
    public FragmentManager fragmentManager;

    public FragmentNavigator(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public void showFragment(BaseFragment fragment) {
        // Passing -1 for all four animations skips setCustomAnimations, and null skips shared
        // elements.
        new FragmentTransitionTask(this, containerId, -1, -1, -1, -1, null, fragment, true).run();
    }

    public void replaceFragment(int layoutId, BaseFragment fragment) {
        // pop every entry off the back stack
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        // The count is read once up front; popBackStack is asynchronous, so entries are queued for
        // removal rather than gone at once.
        for (int i = 0; i < backStackEntryCount; i++) {
            fragmentManager.popBackStack();
        }
        BaseFragment oldFragment = (BaseFragment) fragmentManager.findFragmentById(layoutId);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);

        String tag = fragment.getClass().getName();
        if (layoutId == 0) {
            throw new IllegalArgumentException("Must use non-zero containerViewId");
        }
        // replaces the fragment in the container
        transaction.replace(layoutId, fragment, tag);
        if (oldFragment != null) {
            transaction.remove(oldFragment);
        }
        transaction.commit();
    }
}
