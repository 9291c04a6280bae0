/*
 * Inflates the subclass layout and hands the view to initViews, while getNavigator reaches the
 * host activity's navigator on the assumption that the host is a BaseActivity.
 */
package app.base.activity;

import androidx.fragment.app.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.navigation.FragmentNavigator;

public abstract class BaseFragment extends Fragment {

    public abstract int getLayoutId();

    public abstract void initViews(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false lets the fragment manager attach the view to the container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // the fragment contributes to the options menu
        setHasOptionsMenu(true);
        initViews(view);
    }

    public FragmentNavigator getNavigator() {
        // Returns null when the fragment is detached from any activity.
        return null != getActivity() ? ((BaseActivity) getActivity()).getNavigator() : null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
