/*
 * Performs one fragment swap as a Runnable: run looks up the fragment currently in the container,
 * builds a transaction with optional custom animations and shared elements, replaces the container
 * content with the new fragment tagged by its class name, and either records the swap on the back
 * stack or removes the old fragment. An exception thrown during the replace and commit is printed
 * rather than propagated.
 */
package app.base.navigation;

import androidx.fragment.app.FragmentTransaction;

import android.os.Build;
import android.view.View;

import app.base.activity.BaseFragment;

public class FragmentTransitionTask implements Runnable {

    public final FragmentNavigator navigator;
    public final int containerId;
    public final int enterAnim;
    public final int exitAnim;
    public final int popEnterAnim;
    public final int popExitAnim;
    public final View[] sharedElements;
    public final BaseFragment fragment;
    public final boolean addToBackStack;

    public FragmentTransitionTask(FragmentNavigator navigator,int containerId, int enterAnim, int exitAnim, int popEnterAnim, int popExitAnim, View[] sharedElements, BaseFragment fragment, boolean addToBackStack) {
        this.navigator = navigator;
        this.containerId = containerId;
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        this.popEnterAnim = popEnterAnim;
        this.popExitAnim = popExitAnim;
        this.sharedElements = sharedElements;
        this.fragment = fragment;
        this.addToBackStack = addToBackStack;
    }

    @Override
    public void run() {
        BaseFragment oldFragment = (BaseFragment) navigator.fragmentManager.findFragmentById(containerId);

        FragmentTransaction transaction = navigator.fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);

        // Any single animation other than -1 enables all four; for example enterAnim 5 with the
        // rest -1 passes 5, -1, -1, -1.
        if (enterAnim != -1 || exitAnim != -1 || popEnterAnim != -1 || popExitAnim != -1) {
            // custom animations
            transaction.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim);
        }

        // Shared elements need API 21 or later for getTransitionName; on older devices they are
        // ignored.
        if (sharedElements != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            for (View sharedElement: sharedElements) {

                String transitionName = sharedElement.getTransitionName();
                transaction.addSharedElement(sharedElement, transitionName);
            }
        }

        try {
            String tag = fragment.getClass().getName();
            // A zero container id is rejected here, and the catch below swallows it, so nothing is
            // committed.
            if (containerId == 0) {
                throw new IllegalArgumentException("Must use non-zero containerViewId");
            }
            // replaces the fragment in the container
            transaction.replace(containerId, fragment, tag);
            if (addToBackStack) {
                // The back stack entry is named by the fragment class name, the same string used
                // as the tag.
                String backStackName = fragment.getClass().getName();
                if (!transaction.isAddToBackStackAllowed()) {
                    throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                }
                transaction.addToBackStack(backStackName);
            } else if (oldFragment != null) {
                transaction.remove(oldFragment);
            }
            transaction.commit();
        } catch (Exception e){
            e.printStackTrace();
        }


    }
}
