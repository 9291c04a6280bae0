package app.base.activity;

import a.j.a.c_2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.navigation.FragmentNavigator;

public abstract class BaseFragment extends c_2 {

    public abstract int getLayoutId();

    public abstract void initViews(View view);

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        // the fragment contributes to the options menu
        if (!D) {
            D = true;
            if (u() && !v()) {
                t.e();
            }
        }
        // Subclasses find their views here, after the menu flag is set.
        initViews(view);
    }

    public FragmentNavigator getNavigator() {
        // Returns null when there is no host activity. Otherwise the host must be a BaseActivity,
        // or the cast throws.
        return null != (BaseActivity) g() ? ((BaseActivity) g()).getNavigator() : null;
    }

    @Override
    public void y() {
        this.F = true;
    }
}
