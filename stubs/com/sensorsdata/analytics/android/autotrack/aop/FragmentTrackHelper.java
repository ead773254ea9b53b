/*
 * Stand-in for the SensorsData analytics SDK: the fragment hooks that its build plugin calls from
 * fragment lifecycle methods. A fragment's page view is kept in memory when it resumes visible;
 * nothing is sent.
 */
package com.sensorsdata.analytics.android.autotrack.aop;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentTrackHelper {
    /** Class names of the fragments whose page view was tracked, oldest first. */
    public static final List<String> TRACKED_SCREENS = new ArrayList<>();

    public static void onFragmentViewCreated(Object fragment, View rootView, Bundle bundle) {
    }

    public static void trackFragmentResume(Object fragment) {
        if (fragment instanceof Fragment && !((Fragment) fragment).isHidden()) {
            TRACKED_SCREENS.add(fragment.getClass().getName());
        }
    }

    public static void trackFragmentPause(Object fragment) {
    }

    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
        if (!hidden && fragment instanceof Fragment && ((Fragment) fragment).isResumed()) {
            TRACKED_SCREENS.add(fragment.getClass().getName());
        }
    }

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }
}
