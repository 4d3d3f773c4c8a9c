/*
 * Checks the splash screen as the launcher entry: the package manager must resolve the launcher
 * intent to SplashActivity, the screen shows the version, and with no language stored the language
 * dialog appears after the splash delay. A second test destroys the splash within two seconds and
 * expects no activity to start.
 */
package com.norlemex.iswm.officialapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import com.norlemex.iswm.officialapp.AppTestBase;
import com.norlemex.iswm.officialapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void theLauncherShowsTheVersionAndOnAFirstRunTheLanguageDialog() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        assertEquals(SplashActivity.class.getName(), info.activityInfo.name);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        assertEquals("Version 1.0.11", ((TextView) splash.findViewById(R.id.tvVersion)).getText().toString());

        // Three seconds of looper time cover the splash delay, which other tests pass with 2.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotNull(splash.getSupportFragmentManager().findFragmentByTag("ChangeLanguage"));
    }

    @Test
    public void leavingTheSplashWithinTwoSecondsOpensNothing() {
        settings.setCurrentLanguage("en");
        // With a language stored no dialog appears, so the only next step would be starting an
        // activity; destroying the splash first must cancel it.
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().pause().stop().destroy();
        idle(2100);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
