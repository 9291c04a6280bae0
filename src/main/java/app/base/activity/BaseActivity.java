/*
 * Gives each subclass a FragmentNavigator bound to its fragment manager and container id; it lives
 * from onCreate until onDestroy nulls it.
 */
package app.base.activity;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;

import app.base.navigation.FragmentNavigator;

public abstract class BaseActivity extends AppCompatActivity {

    public FragmentNavigator navigator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so getContainerId must return an id without needing inflated
        // views.
        navigator = new FragmentNavigator(getSupportFragmentManager(), getContainerId());
        setContentView(getLayoutId());
    }

    public abstract int getLayoutId();

    public abstract int getContainerId();

    public FragmentNavigator getNavigator() {
        return navigator;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        navigator = null;
    }
}
