/*
 * Tests sign-in from the drawer and the personal details screen against a UsersApiServer on a free
 * local port. The server is started before and stopped after each test, and apigateway.endpoint
 * points the app at it. signInFromDrawer walks the whole chain: an AccountManager account, the
 * drawer button, LoginAcitivity, SignInPickerActivity and its result, then a wait until
 * LoginAcitivity starts its next screen. Network replies come from another thread, so waitFor
 * sleeps and idles the main looper until a condition holds. The tests check what the server
 * received, what AppPrefs stores and what the header and details screen show.
 */
package map.india.river.gk.common.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.SignInPickerActivity;
import com.google.android.material.navigation.NavigationView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.user.UserProfile;
import app.util.AppPrefs;
import dashboard.PersonalDetailsFragment;
import map.india.river.gk.MainActivity;
import map.india.river.gk.R;
import usersapi.UsersApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in through the drawer, and the personal details screen. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    UsersApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new UsersApiServer(0);
        // The endpoint property is set before any activity runs, so the app addresses this server.
        point(server.getPort());
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing the property keeps one test's port from reaching the next test.
        System.clearProperty("apigateway.endpoint");
    }

    static void point(int port) {
        System.setProperty("apigateway.endpoint", "http://127.0.0.1:" + port);
    }

    /** ApiClient answers from its own thread through the main looper. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // A 10 s limit makes the loop fail with "timed out" rather than hang.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Sleeping lets the network thread run; idle then delivers whatever it posted to the
            // main looper.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Drawer button, LoginAcitivity's auto sign-in, the picker; returns the screen login opened. */
    static Intent signInFromDrawer() throws Exception {
        Bundle data = new Bundle();
        data.putString("displayName", "Asha Rao");
        data.putString("givenName", "Asha");
        data.putString("familyName", "Rao");
        // A com.google account whose user data carries display, given and family names; later
        // assertions expect the stored profile to take its values from here.
        AccountManager.get(RuntimeEnvironment.getApplication())
                .addAccountExplicitly(new Account("asha@example.com", "com.google"), null, data);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getHeaderView(0).findViewById(R.id.btn_gmail_login).performClick();
        // LoginAcitivity is built from the intent MainActivity started, so it keeps that intent's
        // extras.
        LoginAcitivity login = Robolectric.buildActivity(LoginAcitivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // 1.5 s of looper time lets the automatic sign-in start the picker.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        Intent pick = shadowOf(login).getNextStartedActivity();
        SignInPickerActivity picker = Robolectric.buildActivity(SignInPickerActivity.class, pick).setup().get();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // Picks the first and only account. The picker's result is then passed to LoginAcitivity
        // by hand through receiveResult.
        shadowOf(chooser.getListView()).performItemClick(0);
        assertTrue(picker.isFinishing());
        shadowOf(login).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // Posting and storing the profile finish off the main thread, so the wait ends only once
        // LoginAcitivity has started its next screen.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void autoSignInOpensThePickerOnceNotAgainOnRestart() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginAcitivity.class)
                .putExtra("loginCliked", true);
        ActivityController<LoginAcitivity> login = Robolectric.buildActivity(LoginAcitivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(SignInPickerActivity.class.getName(),
                shadowOf(login.get()).getNextStartedActivity().getComponent().getClassName());

        // Stopping and restarting the same activity must not open the picker a second time.
        login.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(login.get()).getNextStartedActivity());
    }

    @Test
    public void signInPostsAndStoresProfileThenDrawerShowsName() throws Exception {
        Intent next = signInFromDrawer();

        // Exactly one profile is posted, and its JSON includes the display name.
        assertEquals(1, server.profiles().size());
        assertTrue(server.profiles().get(0).contains("\"displayName\":\"Asha Rao\""));
        UserProfile user = AppPrefs.getCurrentUser();
        assertEquals("Asha Rao", user.displayName);
        // lastName comes from the account's familyName, and accountId from the account name.
        assertEquals("Rao", user.lastName);
        assertEquals("asha@example.com", user.accountId);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        TextView name = header.findViewById(R.id.nav_header_main_tv_name);
        assertEquals("Asha Rao", name.getText().toString());
        assertEquals(View.VISIBLE, name.getVisibility());
        // After sign-in the header shows the name and hides the login button.
        assertEquals(View.GONE, header.findViewById(R.id.btn_gmail_login).getVisibility());
    }

    @Test
    public void serverErrorStoresNoUserButLoginFinishes() throws Exception {
        // Answers every request with status 500 and no body.
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            point(failing.getAddress().getPort());
            Intent next = signInFromDrawer();
            // On the error no user is stored, yet login still moves on to MainActivity.
            assertNull(AppPrefs.getUser());
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            failing.stop(0);
        }
    }

    @Test
    public void editThenSaveStoresAndUploadsFieldsWithPickedDate() throws Exception {
        // The stored profile has no last name, city, dob or gender, so saving must add them.
        AppPrefs.setUser("{\"displayName\":\"Asha Rao\",\"firstName\":\"Asha\",\"email\":\"asha@example.com\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.activity_nav_drawer_profile, 0);
        PersonalDetailActivity details = Robolectric.buildActivity(PersonalDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        PersonalDetailsFragment f = details.detailFragment;
        TextView label = details.findViewById(R.id.toolbar_tv_save);

        assertEquals("Asha", f.nameField.getText().toString());
        assertEquals("asha@example.com", f.emailField.getText().toString());
        // Email stays disabled both before and during editing.
        assertFalse(f.emailField.isEnabled());
        assertEquals("Edit", label.getText().toString());
        assertFalse(f.lastNameField.isEnabled());

        // The toolbar label toggles: Edit enables the fields and becomes Save, and Save disables
        // them again.
        label.performClick();
        assertEquals("Save", label.getText().toString());
        assertTrue(f.lastNameField.isEnabled());
        assertFalse(f.emailField.isEnabled());
        f.lastNameField.setText("Rao");
        f.cityField.setText("Patna");
        f.femaleButton.performClick();
        f.dobField.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 is March, shown as 5-3-1994 in
        // day-month-year order.
        picker.updateDate(1994, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5-3-1994", f.dobField.getText().toString());

        label.performClick();
        assertEquals("Edit", label.getText().toString());
        assertFalse(f.lastNameField.isEnabled());
        UserProfile user = AppPrefs.getCurrentUser();
        assertEquals("Rao", user.lastName);
        assertEquals("Patna", user.city);
        assertEquals("5-3-1994", user.dob);
        assertEquals("Female", user.gender);
        assertEquals("asha@example.com", user.email);
        // The upload runs off the main thread, and the Saved toast marks its end. After it the
        // server holds exactly one profile carrying the picked date.
        waitFor(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.profiles().size());
        assertTrue(server.profiles().get(0).contains("\"dob\":\"5-3-1994\""));
    }
}
