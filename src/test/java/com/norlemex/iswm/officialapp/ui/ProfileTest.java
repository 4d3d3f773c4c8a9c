/*
 * Signs in as one official, waits for the drawer to fill, then taps the drawer header. It checks
 * that the profile screen is visible, shows that user's details and that the backend replacement
 * received a request for user_detail.
 */
package com.norlemex.iswm.officialapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.norlemex.iswm.officialapp.AppTestBase;
import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.activity.MainActivity;

import org.junit.Test;

import java.util.List;

public class ProfileTest extends AppTestBase {

    @Test
    public void theDrawerHeaderOpensTheSignedInUsersDetails() {
        MainActivity main = startSignedIn("9826000001");
        // The header is tapped only after the drawer lists entries, the same wait that openReports
        // in ReportTestBase uses before it taps the drawer.
        waitUntil(() -> !drawer(main).isEmpty());
        main.findViewById(R.id.ll_profile).performClick();
        idle(500);
        View profile = main.getSupportFragmentManager().findFragmentByTag(ProfileFragment.class.getName()).getView();
        assertTrue(profile.isShown());
        // The whole list is compared, so a missing, extra or reordered field fails the test, not
        // just a wrong value.
        assertEquals(List.of("Anil Verma", "9826000001", "9826000011", "anil.verma@example.com",
                "Solid Waste Management", "Additional Commissioner"), texts(profile));
        assertTrue(backend.calls.stream().anyMatch(call -> call.path.equals("/api/v1/user_detail")));
    }
}
