package com.renrorix.apps.votox.util.tag;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.view.View;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.ui.profile.MyProfileActivity;
import com.renrorix.apps.votox.util.Snackbars;

/**
 *
 * Handle profile-links
 *
 */
public class MentionSpan extends TagSpan {

    private final SessionManager session;

    private final boolean clickable;

    public MentionSpan(SessionManager session, String url, int color, boolean bold, boolean clickable) {
        super(url, color, bold);
        this.clickable = clickable;
        this.session = session;
    }

    @Override
    public void onClick(View view) {
        if (clickable) {
            // A null session is handled the same as being logged out.
            if (session == null || session.isLoggedOut()) {
                Snackbars.showSnackbar(view, R.string.snack_signup_required_user_profile);
            } else {
                Context context = view.getContext();
                Intent profile;
                // An exact, case-sensitive comparison, so a mention that differs only in case is
                // treated as another user.
                if (getURL().equals(session.getSession().getUsername())) {
                    profile = new Intent(context, MyProfileActivity.class);
                } else {
                    Uri uri = Uri.parse("votox://user/" + getURL());
                    profile = new Intent(Intent.ACTION_VIEW, uri);
                    // Tags the intent with this app's package name through the browser
                    // application-id extra.
                    profile.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
                }
                context.startActivity(profile);
            }
        }
    }

}
