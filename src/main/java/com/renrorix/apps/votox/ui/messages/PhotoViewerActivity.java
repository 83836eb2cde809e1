/*
 * Shows a single photo message full screen, picked by the last path segment of the intent's data
 * URI. onCreate opens a Realm and reads the id; if there is one, it binds views, injects the image
 * loader and session, and calls loadMessage. onNewIntent repeats the id lookup and load for a new
 * intent. loadMessage checks that the message exists and is a photo, titles the toolbar with the
 * sender and date, and loads the image. The activity finishes whenever the id is missing or no
 * matching photo is found. A tap on the photo shows or hides the toolbar, and onDestroy closes the
 * Realm.
 */
package com.renrorix.apps.votox.ui.messages;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.VotoxApplication;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.model.realm.persist.Message;
import com.renrorix.apps.votox.data.model.realm.persist.User;
import com.renrorix.apps.votox.ui.base.BaseActivity;
import com.renrorix.apps.votox.util.ResourceCache;
import com.renrorix.design.widget.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;

import javax.inject.Inject;

import io.realm.Realm;

public class PhotoViewerActivity extends BaseActivity {

    /**
     * Opened in onCreate and closed in onDestroy; every query in this class goes through it.
     */
    Realm realm;

    @Inject
    Picasso imageLoader;

    @Inject
    SessionManager session;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.photo)
    PhotoView photoView;

    private View decorView;

    /**
     * Id of the message on screen, read from the intent data; null means there is nothing to show.
     */
    private String messageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_viewer_activity);

        decorView = getWindow().getDecorView();
        // On Jelly Bean and later the status bar is hidden through the decor view, and the window
        // flag below also asks for full screen.
        hideSystemUi();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Opened before the id check, so it is open, and later closed in onDestroy, even when the
        // activity finishes right away.
        realm = Realm.getDefaultInstance();
        messageId = getMessageIdFromIntent(getIntent());
        if (messageId == null) {
            finish();
        } else {
            // Views and injected fields exist only after this step. loadMessage needs them, and
            // onNewIntent relies on this having run in onCreate.
            initInjection();
            loadMessage();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;

        // Home finishes the activity; any other item goes to the base class.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                retValue = true;
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
        }

        return retValue;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so the id below is read from it.
        setIntent(intent);
        messageId = getMessageIdFromIntent(getIntent());
        if (messageId == null) {
            finish();
            return;
        }
        loadMessage();
    }

    private void loadMessage() {
        // Matches on the id field; findFirst returns null when nothing matches, which leads to
        // finish.
        Message message = realm.where(Message.class).equalTo("id", messageId).findFirst();
        // only photo messages (type 2) can be shown here
        if (message != null && message.getType() == 2) {
            setupToolbar(toolbar);
            // Date and time of the last update in the default locale's format. It is used as the
            // subtitle, or as the title when the sender is not stored.
            String toolbarSubtitle= SimpleDateFormat.getDateTimeInstance().format(message.getUpdated());
            // Own messages are titled with the session's nickname. Other messages use the stored
            // user's nickname, or the date alone when that user is not stored locally.
            if (message.getUserId() == session.getUserId()) {
                setTitle(session.getSession().getNickname());
                toolbar.setSubtitle(toolbarSubtitle);
            } else {
                User user = realm.where(User.class).equalTo("id", message.getUserId()).findFirst();
                if (user != null) {
                    setTitle(user.getNickname());
                    toolbar.setSubtitle(toolbarSubtitle);
                } else {
                    setTitle(toolbarSubtitle);
                }
            }
            // noFade shows the image without Picasso's fade-in.
            imageLoader.load(ResourceCache.cdnUrl(message.getContent()))
                    .noFade()
                    .into(photoView);
            photoView.setOnViewTapListener(this::onPhotoTap);
        } else {
            finish();
        }
    }

    final void onPhotoTap(View view, float x, float y) {
        // Toggles the toolbar between VISIBLE and GONE; the tap coordinates are ignored.
        toolbar.setVisibility(toolbar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    private void initInjection() {
        // Views are bound before the application component injects the fields.
        ButterKnife.bind(this);
        VotoxApplication.from(this)
                .getComponent()
                .injectPhotoViewerActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null check for the case where onCreate stopped before the Realm was opened.
        if (realm != null) {
            realm.close();
        }
    }

    private String getMessageIdFromIntent(Intent intent) {
        // Returns null when the intent or its data is missing. Otherwise it returns the last path
        // segment, so a data path ending in /abc123 yields abc123.
        return intent != null && intent.getData() != null ? intent.getData().getLastPathSegment() : null;
    }
}
