/*
 * Androidx Fragment with no members of its own, so it uses Fragment's default behaviour
 * throughout.
 */
package com.norlemex.iswm.officialapp.ui;

import androidx.fragment.app.Fragment;

public class AttendanceTrackerFragment extends Fragment {
}
