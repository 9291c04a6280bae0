package app.base.navigation;

import a.j.a.j;
import a.j.a.k;
import a.j.a.r;

import app.base.activity.BaseFragment;

import java.util.ArrayList;

public class FragmentNavigator {

    public final int containerId;
    public j fragmentManager;

    public FragmentNavigator(j fragmentManager, int containerId) {
        new ArrayList<>();
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public void showFragment(BaseFragment fragment) {
        // -1 for every animation means none. The fragment always goes on the back stack.
        new FragmentTransitionTask(this, containerId, -1, -1, -1, -1, null, fragment, true).run();
    }

    public void replaceFragment(int layoutId, BaseFragment fragment) {
        // pop every entry off the back stack
        ArrayList<a.j.a.a_2> backStack = ((k) fragmentManager).i;
        int backStackEntryCount = backStack != null ? backStack.size() : 0;
        // The count is taken once up front, so one pop is requested for each entry present at the
        // start.
        for (int i = 0; i < backStackEntryCount; i++) {
            fragmentManager.c();
        }
        BaseFragment oldFragment = (BaseFragment) fragmentManager.a(layoutId);

        r transaction = fragmentManager.a();
        transaction.f = 0;

        String tag = fragment.getClass().getName();
        // Here layoutId is the container view id, not a layout resource, and 0 is rejected.
        if (layoutId == 0) {
            throw new IllegalArgumentException("Must use non-zero containerViewId");
        }
        // operation 2 replaces the fragment in the container
        transaction.a(layoutId, fragment, tag, 2);
        if (oldFragment != null) {
            transaction.a(oldFragment);
        }
        transaction.b();
    }
}
