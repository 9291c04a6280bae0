/*
 * Wraps every subclass layout inside a shared app bar layout: setContentView inflates app_bar_main
 * and places the subclass layout into the fragment container, and onCreate wires the toolbar, back
 * button, title and save text. Clicks on the back button and save text both reach onClick, which
 * triggers back navigation for the back button and then forwards the click to the onClicked hook.
 */
package app.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import map.india.river.gk.R;

public abstract class ToolbarActivity extends BaseActivity implements View.OnClickListener {

    public Toolbar toolbar;
    public ImageView backButton;
    public TextView titleText;
    public TextView saveText;
    public FrameLayout fragmentContainer;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) getOnBackPressedDispatcher().onBackPressed();
        onClicked(v);
    }

    public void onClicked(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate calls setContentView, so the toolbar views looked up below already exist
        // in the inflated app bar layout.
        super.onCreate(savedInstanceState);
        toolbar = findViewById(R.id.toolbar);
        backButton = findViewById(R.id.iv_back);
        titleText = findViewById(R.id.tv_custom_title);
        saveText = findViewById(R.id.toolbar_tv_save);
        backButton.setOnClickListener(this);
        saveText.setOnClickListener(this);
        setSupportActionBar(toolbar);
        // The built-in title is hidden; titles go through showTitle into the custom text view
        // instead.
        setTitle("");
        if (null != getSupportActionBar()) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayUseLogoEnabled(true);
        }
    }

    public void showTitle(String title) {
        titleText.setText(title);
        backButton.setVisibility(View.VISIBLE);
        saveText.setVisibility(View.VISIBLE);
    }

    @Override
    public int getContainerId() {
        return R.id.fl_fragment_container;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.app_bar_main);
        fragmentContainer = findViewById(R.id.fl_fragment_container);
        View view = LayoutInflater.from(this).inflate(layoutResID, fragmentContainer, false);
        fragmentContainer.addView(view);
    }
}
