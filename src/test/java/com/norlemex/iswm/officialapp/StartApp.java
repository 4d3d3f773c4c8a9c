package com.norlemex.iswm.officialapp;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.norlemex.iswm.officialapp.activity.LoginActivity;
import com.norlemex.iswm.officialapp.activity.MainActivity;
import com.norlemex.iswm.officialapp.activity.SplashActivity;

import org.junit.Test;

/**
 * The README's start command: the app under Robolectric as its host, against the backend
 * replacement on loopback. A person's first run: Splash, the language, Login with a seed user,
 * Main with its drawer. Prints what each screen shows.
 * Run with: mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        locationOn();
        SplashActivity splash = launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        System.out.println("Splash: " + texts(splash.getWindow().getDecorView()));
        idle(2100);
        DialogFragment language = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("ChangeLanguage");
        System.out.println("Language dialog: " + texts(language.getView()));
        language.getView().findViewById(R.id.btn_english).performClick();
        language.getView().findViewById(R.id.btn_done).performClick();

        LoginActivity login = next(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_username)).setText("9826000001");
        ((EditText) login.findViewById(R.id.passwordEt)).setText("admin123");
        System.out.println("Login: " + texts(login.getWindow().getDecorView()));
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> settings.getRegions().length() > 2);
        moveTo(23.2599, 77.4126);

        MainActivity main = next(MainActivity.class);
        waitUntil(() -> !drawer(main).isEmpty());
        System.out.println("Main toolbar: " + texts(main.findViewById(R.id.rl_toolbar_zone)) + " " + texts(main.findViewById(R.id.ll_shift)));
        System.out.println("Main drawer: " + texts(main.findViewById(R.id.ll_profile)) + " " + drawer(main));
    }
}
