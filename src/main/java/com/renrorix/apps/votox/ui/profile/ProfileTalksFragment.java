package com.renrorix.apps.votox.ui.profile;

import android.support.v4.app.Fragment;

import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.api.VotoxService;

/**
 * Kept for its injector and the component's inject method only: the profile pages show a user's
 * talks through TalkListFragment.newUserInstance, and nothing creates this fragment.
 */
public class ProfileTalksFragment extends Fragment {

    VotoxService votoxService;

    SessionManager sessionManager;
}
