/*
 * Tests the sign-in path: the splash's language choice, the login form's checks, a stored session,
 * the forgotten-password dialog, a 401 reply, logout and switching the language from the drawer.
 * Tests reach their screen through login(), which turns location on, stores English and launches
 * LoginActivity, or through startSignedIn; type fills and submits the form, and submit waits for a
 * message in the coordinator layout. Assertions read the shared settings, the backend's recorded
 * calls and tables, and the texts of the views, and rely on the seed users' numbers, passwords and
 * permissions as the backend holds them.
 */
package com.norlemex.iswm.officialapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonArray;
import com.norlemex.iswm.officialapp.AppTestBase;
import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.interfaces.APICallInterface;
import com.norlemex.iswm.officialapp.interfaces.NetworkResponseHandler;
import com.norlemex.iswm.officialapp.network.GenericResponseHandler;
import com.norlemex.iswm.officialapp.network.NetworkManager;
import com.norlemex.iswm.officialapp.utils.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class SignInTest extends AppTestBase {

    private LoginActivity login() {
        locationOn();
        settings.setCurrentLanguage("en");
        return launch(LoginActivity.class, new Intent());
    }

    private static void type(LoginActivity login, String mobile, String password) {
        ((EditText) login.findViewById(R.id.et_username)).setText(mobile);
        ((EditText) login.findViewById(R.id.passwordEt)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** Submits the form; true when the message then shows (after the server's answer, if any). */
    private boolean submit(LoginActivity login, String mobile, String password, int message) {
        type(login, mobile, password);
        // The message is looked for in the coordinator layout and resolved through the activity,
        // so it is compared in the screen's own language.
        waitUntil(() -> texts(login.findViewById(R.id.coordinatorLayout)).contains(login.getString(message)));
        return texts(login.findViewById(R.id.coordinatorLayout)).contains(login.getString(message));
    }

    @Test
    public void aFirstRunAsksTheLanguageThenOpensLogin() {
        SplashActivity splash = launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        idle(2100);
        DialogFragment dialog = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("ChangeLanguage");
        // Choosing Hindi then Done stores hi, after which the splash moves on to LoginActivity.
        dialog.getView().findViewById(R.id.btn_hindi).performClick();
        dialog.getView().findViewById(R.id.btn_done).performClick();
        idle(100);
        assertEquals("hi", settings.getCurrentLanguage());
        next(LoginActivity.class);
    }

    @Test
    public void aStoredSessionGoesThroughUserDetailToMain() {
        // startSignedIn begins with a stored session; the user-detail step before Main is what
        // stores the user's name in settings.
        MainActivity main = startSignedIn("9826000001");
        waitUntil(() -> !drawer(main).isEmpty());
        assertEquals("Anil Verma", settings.getName());
        assertTrue(drawer(main).containsAll(List.of("Dashboard", "Live Tracking", "All Alerts", "Report", "Change Language", "Logout")));
    }

    @Test
    public void wrongInputIsRefusedWithTheAppsMessages() {
        LoginActivity login = login();
        // Each line checks one refusal in turn: empty number, too short a number, a leading zero,
        // empty password and a three-letter password.
        assertTrue(submit(login, "", "zone1234", R.string.please_enter_mobile));
        assertTrue(submit(login, "98260", "zone1234", R.string.validation_mobile_no));
        assertTrue(submit(login, "0826000002", "zone1234", R.string.validation_mobile_no_start_with_zero));
        assertTrue(submit(login, "9826000002", "", R.string.password_empty_error));
        assertTrue(submit(login, "9826000002", "abc", R.string.validation_pass_e));
        // None of those five reaches the server; the form refuses them before any request is made.
        assertTrue(backend.calls.isEmpty());
        // An unknown number and a wrong password do reach the server, whose answers show as
        // user_not_found and password_invalid, and neither leaves a token.
        assertTrue(submit(login, "9826099999", "zone1234", R.string.user_not_found));
        assertTrue(submit(login, "9826000002", "wrong", R.string.password_invalid));
        assertTrue(settings.getToken() == null || settings.getToken().isEmpty());
    }

    @Test
    public void aUserWithoutPermissionsStillReachesMain() {
        // Gives the second seed user an empty permissions array, so Main must still open with no
        // permission entries.
        backend.find("users", "mobile_no", "9826000002").add("permissions", new JsonArray());
        type(login(), "9826000002", "zone1234");
        // Polls the stored regions, which the login reply fills, until they exceed two characters;
        // moveTo then supplies a position before Main is expected.
        waitUntil(() -> settings.getRegions().length() > 2);
        moveTo(23.26, 77.41);
        next(MainActivity.class);
    }

    @Test
    public void aRightPairOpensMainWithTheDrawerOfThePermissionsAndIsRemembered() {
        LoginActivity login = login();
        ((CheckBox) login.findViewById(R.id.rememberCheckBox)).setChecked(true);
        // With remember checked, the next LoginActivity comes up with the number and password
        // already filled in.
        type(login, "9826000002", "zone1234");
        waitUntil(() -> settings.getRegions().length() > 2);
        assertEquals(2, settings.getRoleId());
        assertEquals("Zonal Officer", settings.getDesignation());
        moveTo(23.26, 77.41);
        MainActivity main = next(MainActivity.class);
        waitUntil(() -> !drawer(main).isEmpty());
        // This user's permissions give a drawer without Live Tracking, unlike the first seed
        // user's drawer.
        assertEquals(List.of("Dashboard", "All Alerts", "All Route", "Playback", "Report", "Change Language", "Logout"), drawer(main));

        LoginActivity again = launch(LoginActivity.class, new Intent());
        assertEquals("9826000002", ((EditText) again.findViewById(R.id.et_username)).getText().toString());
        assertEquals("zone1234", ((EditText) again.findViewById(R.id.passwordEt)).getText().toString());
    }

    @Test
    public void forgotPasswordChecksTheMobileNumber() {
        LoginActivity login = login();
        login.findViewById(R.id.tv_forgot_password).performClick();
        idle(100);
        DialogFragment dialog = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("ForgotPassword");
        assertNotNull(dialog);
        ((EditText) dialog.getView().findViewById(R.id.et_mobile)).setText("12345");
        // A five-digit number keeps the dialog open; the seed user's ten-digit number closes it.
        dialog.getView().findViewById(R.id.btn_get_otp).performClick();
        idle(100);
        assertNotNull(login.getSupportFragmentManager().findFragmentByTag("ForgotPassword"));
        ((EditText) dialog.getView().findViewById(R.id.et_mobile)).setText("9826000002");
        dialog.getView().findViewById(R.id.btn_get_otp).performClick();
        idle(100);
        assertEquals(null, login.getSupportFragmentManager().findFragmentByTag("ForgotPassword"));
    }

    @Test
    public void a401EndsTheSessionWithTheExpiredDialog() {
        String token = backend.issueToken("9826000002");
        settings.setToken(token);
        settings.setCurrentLanguage("hi");
        backend.expire(token);
        // The token is issued and then expired on the backend, so the user-detail call is refused;
        // the handler does nothing because the test looks only for the activity the app starts in
        // response.
        NetworkManager networkManager = new NetworkManager(new GenericResponseHandler(new NetworkResponseHandler() {
            @Override public void onSuccess(Object object) { }
            @Override public void onError(Object object) { }
        }, app));
        networkManager.getBaseAdapter(app).create(APICallInterface.class).getUserDetail(networkManager);

        Intent intent = null;
        // Idles the looper for up to 10 seconds of wall time until some activity has been started;
        // intent stays null if none is.
        for (long end = System.currentTimeMillis() + 10000; intent == null && System.currentTimeMillis() < end; ) {
            idle(100);
            intent = shadowOf(app).getNextStartedActivity();
        }
        // The started intent carries the expired-session flag; the token is cleared while the
        // stored language survives.
        assertTrue(intent.getBooleanExtra(Constants.Keys.KEY_IS_EXPIRED_SESSION, false));
        assertEquals("", settings.getToken() == null ? "" : settings.getToken());
        assertEquals("hi", settings.getCurrentLanguage());
        // Launching LoginActivity with that intent shows the expired-session alert after 600 ms of
        // idling.
        LoginActivity login = launch(LoginActivity.class, intent);
        idle(600);
        DialogFragment expired = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("MyAlertDialog");
        assertNotNull(expired);
        expired.dismiss(); // MyAlertDialog shows one at a time across the process
    }

    @Test
    public void logoutAsksThenClearsTheSession() {
        MainActivity main = startSignedIn("9826000002");
        waitUntil(() -> !drawer(main).isEmpty());
        tapDrawer(main, "Logout");
        // Logout confirms with a platform AlertDialog, found through ShadowDialog rather than by a
        // fragment tag.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The username counts as cleared when it is null, empty or the text null.
        assertTrue(settings.getUsername() == null || settings.getUsername().isEmpty() || settings.getUsername().equals("null"));
    }

    /** Drawer -> the language item -> this language -> Done; the recreated screen, launched. */
    private MainActivity switchLanguage(MainActivity main, String item, int button, String language) {
        tapDrawer(main, item);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ChangeLanguage");
        dialog.getView().findViewById(button).performClick();
        dialog.getView().findViewById(R.id.btn_done).performClick();
        idle(100);
        assertEquals(language, settings.getCurrentLanguage());
        // Done recreates the activity, so the old MainActivity is destroyed and a new launch
        // stands in for the recreated screen.
        assertTrue(main.isDestroyed());
        MainActivity recreated = launch(MainActivity.class, new Intent());
        waitUntil(() -> !drawer(recreated).isEmpty());
        return recreated;
    }

    @Test
    public void theDrawerSwitchesToHindiAndBackToEnglish() {
        MainActivity main = startSignedIn("9826000001");
        waitUntil(() -> !drawer(main).isEmpty());
        // The language item's title in Hindi is kept as escapes, because the second switch must
        // tap the drawer by that title.
        String changeLanguageHi = "\u092D\u093E\u0937\u093E \u092C\u0926\u0932\u094B";
        MainActivity hindi = switchLanguage(main, "Change Language", R.id.btn_hindi, "hi");
        assertTrue(drawer(hindi).containsAll(List.of("\u0921\u0948\u0936\u092C\u094B\u0930\u094D\u0921", changeLanguageHi)));
        MainActivity english = switchLanguage(hindi, changeLanguageHi, R.id.btn_english, "en");
        assertTrue(drawer(english).toString(), drawer(english).containsAll(List.of("Dashboard", "Change Language", "Logout")));
    }
}
