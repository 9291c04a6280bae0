/*
 * Runs the main screen: a toolbar with a back icon, a navigation drawer whose header shows the
 * user's name and email or a sign-in button, and a fragment container that starts on the
 * dashboard. onCreate also reads stored preferences to decide on an update dialog or a rate
 * dialog, and bumps a launch counter. On a first launch it loads three bundled quiz JSON assets
 * into QuizDao. Drawer items log a click event, then open a screen, the language picker, a share
 * chooser or the privacy fragment. A picked language is stored, and applyStoredLanguage restarts
 * this activity in that locale.
 */
package map.india.river.gk;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.main.listener.DialogCancelListener;
import app.main.listener.DialogConfirmListener;
import app.main.listener.LoginClickListener;
import app.base.activity.BaseActivity;
import app.base.navigation.ResourceHelper;
import dashboard.DashboardFragment;
import dashboard.PrivacyFragment;
import app.db.QuizDao;
import app.quiz.model.Question;
import app.quiz.model.Quiz;
import app.util.AppPrefs;
import app.util.AppUtils;

import com.google.android.gms.common.SignInButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonSyntaxException;

import java.util.List;
import java.util.Locale;

import app.prefs.PrefsEditor;
import app.user.UserProfile;
import map.india.river.gk.common.activity.PersonalDetailActivity;

/**
 * Acts as both the drawer item listener and a click listener, so it registers itself on the
 * navigation view and on the toolbar back icon.
 */
public class MainActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

  /**
   * Public fields, so code outside the class can read or replace them; nameView and emailView get
   * their text from AppUtils.user in onCreate.
   */
  public TextView nameView;
  public TextView emailView;
  public SignInButton loginButton;
  public DrawerLayout drawerLayout;
  public ImageView backButton;
  public ActionBarDrawerToggle drawerToggle;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    backButton = toolbar.findViewById(R.id.iv_back);
    backButton.setOnClickListener(this);

    FloatingActionButton fab = findViewById(R.id.fab);
    fab.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
      }
    });

    NavigationView navigationView = findViewById(R.id.nav_view);
    navigationView.setBackgroundColor(
            ResourceHelper.getInstance().getColor(R.color.colorPrimary));
    // The name, email and sign-in views live in the drawer's first header view, not in the
    // activity layout.
    View header = navigationView.getHeaderView(0);
    nameView = header.findViewById(R.id.nav_header_main_tv_name);
    emailView = header.findViewById(R.id.nav_header_main_tv_email_id);
    loginButton = header.findViewById(R.id.btn_gmail_login);
    loginButton.setOnClickListener(new LoginClickListener(this));
    navigationView.setNavigationItemSelectedListener(this);

    drawerLayout = findViewById(R.id.drawer_layout);

    // The toggle ties the toolbar's drawer icon to the drawer; syncState below makes the icon
    // match whether the drawer is open or closed.
    drawerToggle = new ActionBarDrawerToggle(
            this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
    drawerLayout.setDrawerListener(drawerToggle);

    drawerToggle.syncState();

    getNavigator().replaceFragment(getContainerId(), new DashboardFragment());
    // The stored user JSON is parsed into the shared AppUtils.user; on a malformed string the
    // error is reported and logged, and AppUtils.user keeps its previous value because the
    // assignment never runs.
    String userString = AppPrefs.getUser();
    try {
      AppUtils.user = App.gson.fromJson(userString, UserProfile.class);
    } catch (JsonSyntaxException e) {
      App.instance.reportError(e);
      Log.e("CommonUtils", e.getMessage());
    }
    // Name and email text is set only when a user is present, and each view is null-checked on its
    // own.
    if (AppUtils.user != null) {
      if (nameView != null) {
        nameView.setText(AppUtils.user.displayName);
      }
      if (emailView != null) {
        emailView.setText(AppUtils.user.email);
      }
    }

    // Visibility follows AppPrefs.getCurrentUser rather than the parsed AppUtils.user, so the two
    // checks can disagree.
    if (AppPrefs.getCurrentUser() != null) {
      loginButton.setVisibility(View.GONE);
      nameView.setVisibility(View.VISIBLE);
      emailView.setVisibility(View.VISIBLE);
    } else {
      loginButton.setVisibility(View.VISIBLE);
      nameView.setVisibility(View.GONE);
      emailView.setVisibility(View.GONE);
    }

    // True once the current time is past the stored timestamp; with nothing stored the default 0
    // makes it true for any real clock, so no update dialog is shown.
    boolean recheckTimePassed =
            System.currentTimeMillis() - AppPrefs.instance.prefs.getLong("timeToCheckAppVesionAgain", 0L) > 0;
    // Dialogs appear only while the stored time is still ahead. A value of 1 pairs the update text
    // with DialogConfirmListener and a true flag; 2 pairs the force-update text with
    // DialogCancelListener and a false flag. Any other value, including the default -1, shows
    // nothing.
    if (recheckTimePassed == false) {
      switch (AppPrefs.instance.prefs.getInt("isForcefullUpdate", -1)) {
        case -1:
          break;
        case 1:
          AppUtils.showDialog(this,
                  ResourceHelper.getInstance().getString(R.string.update_available),
                  ResourceHelper.getInstance().getString(R.string.simple_update),
                  new DialogConfirmListener(this),
                  null, true, "Yes");
          break;
        case 2:
          AppUtils.showDialog(this,
                  ResourceHelper.getInstance().getString(R.string.new_version),
                  ResourceHelper.getInstance().getString(R.string.force_update),
                  new DialogCancelListener(this),
                  null, false, "Yes");
          break;
      }
    }

    // The rate dialog needs at least 3 counted sessions and a rated flag below 1: for example, 3
    // sessions with isUserRatedApp 0 shows it, and isUserRatedApp 1 never does.
    int numberOfSessions = AppPrefs.instance.prefs.getInt("number_of_sessions", 0);
    int isRated = AppPrefs.instance.prefs.getInt("isUserRatedApp", 0);

    if (numberOfSessions >= 3 && isRated < 1) {
      AppUtils.showRateDialog(this);
    }
    // The launch counter is kept under the key "2"; a stored value of 0 or less, including an
    // absent key, marks a first launch.
    String sessionCountKey = "2";

    int firstLaunch = 0;

    if (AppPrefs.instance.prefs.getInt(sessionCountKey, 0) <= 0) {
      firstLaunch = 1;
    }

    // Both number_of_sessions and key "2" are written as this value plus one, so they end up
    // equal; a stored 4 becomes 5 in both.
    int currentSession =
            AppPrefs.instance.prefs.getInt(sessionCountKey, 0);
    final String NUMBER_OF_SESSIONS = "number_of_sessions";
    // Each write is committed right away unless a batch edit is open
    PrefsEditor sessionPrefs = AppPrefs.instance;
    // An editor is created only when none is pending and no batch is open; in batch mode the
    // existing editor is reused, so a batch must already hold one.
    if (!sessionPrefs.batchMode && sessionPrefs.editor == null) {
      sessionPrefs.editor = sessionPrefs.prefs.edit();
    }
    sessionPrefs.editor.putInt(NUMBER_OF_SESSIONS, currentSession + 1);
    if (!sessionPrefs.batchMode) {
      SharedPreferences.Editor editor = sessionPrefs.editor;
      if (editor != null) {
        // commit writes synchronously. The editor is then cleared so the next write opens a fresh
        // one.
        editor.commit();
        sessionPrefs.editor = null;
      }
    }
    // Same write pattern as above, this time for the counter key, so the next launch no longer
    // counts as the first.
    PrefsEditor countPrefs = AppPrefs.instance;
    if (!countPrefs.batchMode && countPrefs.editor == null) {
      countPrefs.editor = countPrefs.prefs.edit();
    }
    countPrefs.editor.putInt(sessionCountKey, currentSession + 1);
    if (!countPrefs.batchMode) {
      SharedPreferences.Editor editor = countPrefs.editor;
      if (editor != null) {
        editor.commit();
        countPrefs.editor = null;
      }
    }
    // On a first launch each asset is parsed into a Quiz and saved. Its questions are then tagged
    // and saved together. The counter written above keeps later launches from saving them again.
    if (firstLaunch == 1) {
      String[] quizFiles = {"ganga_quiz.json", "yamuna_quiz.json", "indus_brama_quiz.json"};
      for (int k = 0; k < quizFiles.length; k++) {
        String quizJson = AppUtils.readAsset(this, quizFiles[k]);
        Quiz quiz = App.gson.fromJson(quizJson, Quiz.class);
        QuizDao.instance.saveQuiz(quiz);
        List<Question> questions = quiz.questions;
        for (Question question : questions) {
          // dayId is set to the quiz id before saving, so each stored question links back to its
          // quiz.
          question.dayId = quiz.quizId;
        }
        QuizDao.instance.saveQuestions(questions);
      }
    }
  }

  // ========================================================================= //
  // --------------------------- Lifecycle methods --------------------------- //
  // ========================================================================= //


  @Override
  public void onResume() {
    super.onResume();
  }

  // ========================================================================= //
  // --------------------------- Presentation methods ------------------------ //
  // ========================================================================= //

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflates the main menu; returning true lets it be shown.
    getMenuInflater().inflate(R.menu.main, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    // The settings item opens this app's store page, built from the package name; the item still
    // falls through to the base handler afterwards.
    if (id == R.id.action_settings) {
      String url = "http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
      AppUtils.openUrl(url, this);
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * Returns early when the current configuration already uses the stored code, compared ignoring
   * case. Otherwise it makes that locale the default, applies it to the base context's resources
   * and restarts this activity in a fresh task so views load in the new language. With no stored
   * code the picker is shown instead, and the picker calls back here.
   */
  public final void applyStoredLanguage() {
    String languageCode = AppPrefs.getLocaleLanguageCode();
    if (!TextUtils.isEmpty(languageCode)) {
      if (getResources().getConfiguration().locale.
              getLanguage().equalsIgnoreCase(languageCode)) {
        return;
      }
      Configuration conf = getBaseContext().getResources().getConfiguration();
      Locale locale = new Locale(languageCode);
      Locale.setDefault(locale);
      conf.locale = locale;
      getBaseContext().getResources().updateConfiguration(conf,
              getBaseContext().getResources().getDisplayMetrics());
      Intent intent = new Intent(MainActivity.this, MainActivity.class);
      // NEW_TASK with CLEAR_TASK drops the existing task, so only the restarted activity remains.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      startActivity(intent);
    } else {
      showLanguageDialog();
    }
  }

  /**
   * Item index maps to a code: 0 to bgc, 1 to hi, 2 to en. The order of the languages array must
   * match the switch below.
   */
  public void showLanguageDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    CharSequence[] languages = {ResourceHelper.getInstance().getString(R.string.haryanvi),
            ResourceHelper.getInstance().getString(R.string.hindi),
            ResourceHelper.getInstance().getString(R.string.english)};
    builder.setTitle(ResourceHelper.getInstance().getString(R.string.pick_a_language));
    // Not cancelable, so the dialog closes only when a language is picked.
    builder.setCancelable(false);
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        switch (which) {
          case 0:
            AppPrefs.setLocaleLanguageCode("bgc");
            break;
          case 1:
            AppPrefs.setLocaleLanguageCode("hi");
            break;
          case 2:
            AppPrefs.setLocaleLanguageCode("en");
            break;
        }
        applyStoredLanguage();
      }
    };
    builder.setItems(languages, listener);
    builder.create().show();
  }

  @Override
  public int getContainerId() {
    // Container where onCreate places the dashboard fragment.
    return R.id.fl_fragment_container;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_main;
  }

  // ========================================================================= //
  // ----------------------- NavigationView Listener ------------------------ //
  // ========================================================================= //

  @Override
  public boolean onNavigationItemSelected(MenuItem item) {
    // Each branch logs a Click event before acting. After any item, including unmatched ones, the
    // drawer closes and true is returned.
    int id = item.getItemId();
    switch (id) {
      case R.id.activity_nav_drawer_home:
        App.instance.logEvent("Click", "Nav Home Button", "");
        Intent intent = new Intent(this, MainActivity.class);
        // Home starts this activity again; CLEAR_TOP removes activities above an existing
        // instance.
        intent.setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        break;
      case R.id.activity_nav_drawer_profile:
        App.instance.logEvent("Click", "Nav Profile Click", "");
        startActivity(new Intent(this, PersonalDetailActivity.class));
        break;
      case R.id.activity_nav_drawer_tools:
        App.instance.logEvent("Click", "Nav Language Button", "");
        showLanguageDialog();
        break;
      case R.id.nav_share:
        App.instance.logEvent("Click", "Nav Share Button", "");
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        String shareBody = ResourceHelper.getInstance().getString(R.string.share_app_msg) + "\n" + "http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        sendIntent.setType("text/plain");
        // resolveActivity returns null when no app accepts a text/plain send; the chooser is then
        // skipped and nothing is shown.
        if (sendIntent.resolveActivity(getPackageManager()) != null) {
          startActivity(Intent.createChooser(sendIntent, "Share App with "));
        }
        break;
      case R.id.nav_privacy_policy:
        App.instance.logEvent("Click", "Nav Privacy Policy Button", "");
        getNavigator().showFragment(new PrivacyFragment());
        break;
    }
    DrawerLayout drawer = findViewById(R.id.drawer_layout);
    drawer.closeDrawer(GravityCompat.START);
    return true;
  }

  public final void openStorePage() {
    // Opens this app's store listing in whichever app handles a VIEW intent for the URL built from
    // the package name.
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
    startActivity(intent);
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onBackPressed() {
    DrawerLayout drawer = findViewById(R.id.drawer_layout);
    // Back first closes an open drawer; only a closed drawer lets the dispatcher handle back.
    if (drawer.isDrawerOpen(GravityCompat.START)) {
      drawer.closeDrawer(GravityCompat.START);
    } else {
      getOnBackPressedDispatcher().onBackPressed();
    }
  }

  @Override
  public void onClick(View v) {
    // Only the toolbar back icon is handled here, and it goes straight to the back dispatcher.
    switch (v.getId()) {
      case R.id.iv_back:
        getOnBackPressedDispatcher().onBackPressed();
        break;
    }
  }
}
