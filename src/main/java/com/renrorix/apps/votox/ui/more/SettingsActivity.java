/*
 * createItems builds a fixed array of SettingItem objects, read once from AppPrefs,
 * NotificationPrefs and the session, and the adapter shows them. Clicks come back by position and
 * are matched against the SettingsAdapter.ROW_ constants, so the array order and those constants
 * must agree. Switch rows go through onSwitchItemClick; text rows open a dialog, the browser or
 * the shop. Dialog buttons and Rx steps use small listener and action classes built with
 * create(this). Sign-out and account deletion each do their work on an io thread behind a progress
 * dialog, and restart MainActivity when they succeed.
 */
package com.renrorix.apps.votox.ui.more;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.SoundPlayer;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.ui.base.BaseActivity;
import com.renrorix.apps.votox.ui.main.MainActivity;
import com.renrorix.apps.votox.util.AppPrefs;
import com.renrorix.apps.votox.util.Navigator;
import com.renrorix.apps.votox.util.NotificationPrefs;
import com.renrorix.apps.votox.util.RealmUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/**
 * The settings list (SettingsAdapter's fixed rows): switches are saved in AppPrefs as they change,
 * the echo switch also on the server; speaker and incoming tone are picked from a list; help and
 * terms open in the browser; sign out and delete account end the session.
 */
public class SettingsActivity extends BaseActivity implements SettingItemListener {

    /**
     * Read by createItems to decide which rows guests can use, and by the sign-out and delete
     * paths.
     */
    SessionManager userSession;
    VotoxService service;
    /**
     * Used only to load the tone picked in the incoming-tone dialog.
     */
    SoundPlayer store;

    private RecyclerView list;
    private SettingsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This comes before createItems, which reads userSession.
        getAppComponent().injectSettingsActivity(this);
        setContentView(R.layout.settings_activity);
        setupToolbar((Toolbar) ButterKnife.findById(this, R.id.toolbar));
        setTitle(R.string.title_settings);

        // Items are built once; later changes reach the screen by editing an item and notifying
        // its row.
        adapter = new SettingsAdapter(this, createItems());
        list = ButterKnife.findById(this, R.id.settings_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.addItemDecoration(new SettingsDividerDecoration(this));
        list.setAdapter(adapter);
    }

    /**
     * One item per SettingsAdapter row, in row order. Rows that need the server are off for
     * guests.
     */
    private SettingItem[] createItems() {
        // For guests this disables the points, echo, sign-out and delete rows, and onItemClick
        // then ignores taps on them.
        boolean signedIn = !userSession.isLoggedOut();
        // Passed twice to getQuantityString below: once to pick the plural form and once as the
        // number shown.
        int points = AppPrefs.getUserPoint(this);
        String[] speakers = getResources().getStringArray(R.array.settings_speakers);
        // For the tone row, a stored incoming sound of 0 shows the first name and any other value
        // shows the second; for example, a stored 2 shows tones[1].
        String[] tones = getResources().getStringArray(R.array.settings_tones);
        // An entry's index is the position onItemClick receives: index 7 is the echo switch
        // checked as ROW_7, and index 25 is the help row. Headers and SettingItem(0) entries take
        // positions too, so inserting an entry moves every later row away from its ROW_ constant.
        return new SettingItem[] {
                new SettingItem(R.string.settings_header_account),
                new TextSettingItem(R.string.settings_points, signedIn,
                        getResources().getQuantityString(R.plurals.shop_points, points, points)),
                new SettingItem(0),
                new SettingItem(R.string.settings_header_playback),
                new TextSettingItem(R.string.settings_speaker, speakers[AppPrefs.getSpeaker(this)]),
                new SettingItem(0),
                new SettingItem(R.string.settings_header_privacy),
                new SwitchSettingItem(R.string.settings_accept_echo, signedIn, AppPrefs.isAcceptEcho(this)),
                new SettingItem(0),
                new SettingItem(R.string.settings_header_messages),
                new SwitchSettingItem(R.string.settings_accept_conv, AppPrefs.isAcceptConv(this)),
                new SwitchSettingItem(R.string.settings_enter_to_send, AppPrefs.isEnterToSend(this)),
                new SettingItem(0),
                new SettingItem(R.string.settings_header_notifications),
                new SwitchSettingItem(R.string.settings_votox_notification, AppPrefs.isVotoxNotification(this)),
                new SwitchSettingItem(R.string.settings_notify_msg, new NotificationPrefs(this).msgNotifyEnabled),
                new TextSettingItem(R.string.settings_incoming_tone, tones[AppPrefs.getIncomingSound(this) == 0 ? 0 : 1]),
                new SwitchSettingItem(R.string.settings_vibration, AppPrefs.isVibrationEnabled(this)),
                new SettingItem(0),
                new SettingItem(R.string.settings_header_alerts),
                new SwitchSettingItem(R.string.settings_notify_talk, AppPrefs.isNotifyTalk(this)),
                new SwitchSettingItem(R.string.settings_notify_comment, AppPrefs.isNotifyComment(this)),
                new SwitchSettingItem(R.string.settings_sound, AppPrefs.isSoundEnabled(this)),
                new SettingItem(0),
                new SettingItem(R.string.settings_header_support),
                new TextSettingItem(R.string.settings_faq, null),
                new TextSettingItem(R.string.settings_terms, null),
                new SettingItem(0),
                new SettingItem(R.string.settings_header_danger),
                new TextSettingItem(R.string.settings_signout, signedIn, null),
                new TextSettingItem(R.string.settings_delete_account, signedIn, null)
        };
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the settings screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSwitchItemClick(SwitchSettingItem item, int position) {
        // Only the echo switch also goes to the server; every other branch only writes AppPrefs.
        if (position == SettingsAdapter.ROW_7) {
            // The value is saved locally before the request and left as it is if the request
            // fails; only a toast tells the user.
            AppPrefs.setAcceptEcho(this, item.checked);
            // The request runs on an io thread and reports back on the main thread, where the
            // toast can be shown.
            service.updateEcho(item.checked, "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object response) {
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable error) {
                            Timber.e(error, "Failed to update echo setting");
                            Toast.makeText(SettingsActivity.this, R.string.settings_update_failed, Toast.LENGTH_SHORT).show();
                        }
                    });
        } else if (position == SettingsAdapter.ROW_10) {
            AppPrefs.setAcceptConv(this, item.checked);
        } else if (position == SettingsAdapter.ROW_11) {
            AppPrefs.setEnterToSend(this, item.checked);
        } else if (position == SettingsAdapter.ROW_14) {
            AppPrefs.setVotoxNotification(this, item.checked);
        } else if (position == SettingsAdapter.ROW_15) {
            AppPrefs.setNotifyMsg(this, item.checked);
        } else if (position == SettingsAdapter.ROW_17) {
            AppPrefs.setVibrationEnabled(this, item.checked);
        } else if (position == SettingsAdapter.ROW_20) {
            AppPrefs.setNotifyTalk(this, item.checked);
        } else if (position == SettingsAdapter.ROW_21) {
            AppPrefs.setNotifyComment(this, item.checked);
        } else if (position == SettingsAdapter.ROW_22) {
            AppPrefs.setSoundEnabled(this, item.checked);
        }
    }

    /**
     * A click on a switch row has already flipped the switch, so it is saved like a toggle.
     */
    @Override
    public void onItemClick(SettingItem item, int position) {
        // Disabled rows, such as the server rows for guests, ignore taps.
        if (!item.enabled) {
            return;
        }
        if (item instanceof SwitchSettingItem) {
            onSwitchItemClick((SwitchSettingItem) item, position);
        } else if (position == SettingsAdapter.ROW_1) {
            Navigator.openInAppShop(this);
        } else if (position == SettingsAdapter.ROW_4) {
            // The current speaker index is pre-checked, and the row's item goes to the listener so
            // that its text can be updated.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.settings_speaker)
                    .setSingleChoiceItems(R.array.settings_speakers, AppPrefs.getSpeaker(this),
                            SettingsItemDialogListener.create(this, (TextSettingItem) item))
                    .show();
        } else if (position == SettingsAdapter.ROW_16) {
            // The OK button has no listener, so it only closes the dialog.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.settings_incoming_tone)
                    .setSingleChoiceItems(R.array.settings_tones, AppPrefs.getIncomingSound(this) == 0 ? 0 : 1,
                            SettingsItemDialogCancelListener.create(this, (TextSettingItem) item))
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        } else if (position == SettingsAdapter.ROW_25 || position == SettingsAdapter.ROW_26) {
            // Passes the row's view; openLink reads the position back from it to choose the link.
            openLink(list.getLayoutManager().findViewByPosition(position));
        } else if (position == SettingsAdapter.ROW_29) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.settings_signout_message)
                    .setPositiveButton(R.string.settings_signout, SettingsDialogClickListener.create(this))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else if (position == SettingsAdapter.ROW_30) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.settings_delete_message)
                    .setPositiveButton(R.string.settings_delete_account, SettingsDialogCancelListener.create(this))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    }

    /**
     * The choice shows at once; it is saved once the dialog has had time to close.
     */
    void onSpeakerSelected(TextSettingItem item, DialogInterface dialog, int which) {
        // which is an index into the same speakers array that createItems reads, so the row text
        // and the stored value agree.
        item.text = getResources().getStringArray(R.array.settings_speakers)[which];
        adapter.notifyItemChanged(SettingsAdapter.ROW_4);
        dialog.dismiss();
        // Posting on the list's view runs the runnable on the main thread 300 ms later.
        list.postDelayed(SettingsDelayedRunnable.create(this, which), 300L);
    }

    void persistSpeaker(int position) {
        // position is the speakers array index, which createItems reads back as
        // speakers[AppPrefs.getSpeaker(this)].
        AppPrefs.setSpeaker(this, position);
    }

    /**
     * Each choice is saved and played, so the user hears it before closing the list.
     */
    void onToneSelected(TextSettingItem item, DialogInterface dialog, int which) {
        item.text = getResources().getStringArray(R.array.settings_tones)[which];
        adapter.notifyItemChanged(SettingsAdapter.ROW_16);
        // The raw index is stored; createItems shows name 0 for a stored 0 and name 1 for any
        // other value.
        AppPrefs.setIncomingSound(this, which);
        store.loadSound(which);
    }

    /**
     * Opens the help or terms page of the row the view shows.
     */
    void openLink(View view) {
        // Any position other than ROW_25, for example ROW_26, gives the terms link.
        int url = list.getChildAdapterPosition(view) == SettingsAdapter.ROW_25
                ? R.string.settings_faq_url : R.string.settings_terms_url;
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(url))));
    }

    void performSignOut(DialogInterface dialog, int which) {
        // The dialog is indeterminate and not cancelable, so the user waits until the result
        // arrives.
        ProgressDialog progressDialog = ProgressDialog.show(this, null, getString(R.string.settings_signing_out), true, false);
        // The work runs on an io thread and the result is handled on the main thread, where the
        // dialog can be dismissed.
        Observable.create(SettingsResultAction.create(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SettingsProgressErrorAction.create(this, progressDialog));
    }

    /**
     * A failing server sign-out is ignored: the local session and cache go in any case.
     */
    void doSignOut(Subscriber subscriber) {
        try {
            service.signOut("");
        } catch (Exception e) {
            Timber.e(e, "Failed to sign out on the server");
        }
        // The session is dropped first, then the cached Realm data, both before the subscriber
        // hears of success.
        userSession.logout();
        RealmUtils.clearCache();
        // A single empty-string item, then completion; the item carries no data.
        subscriber.onNext("");
        subscriber.onCompleted();
    }

    void onSignOutFinished(ProgressDialog progressDialog, Object result) {
        progressDialog.dismiss();
        restartMain();
    }

    void performDeleteAccount(DialogInterface dialog, int which) {
        ProgressDialog progressDialog = ProgressDialog.show(this, null, getString(R.string.settings_deleting), true, false);
        // onNext and onError both get an action of the same kind, so onDeleteFinished receives
        // either the item or the Throwable as its result.
        Observable.create(SettingsErrorAction.create(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SettingsProgressAction.create(this, progressDialog),
                        SettingsProgressAction.create(this, progressDialog));
    }

    /**
     * The account is deleted on the server first; only then is the session dropped. A failure
     * reaches the subscriber as the error.
     */
    void doDeleteAccount(Subscriber subscriber) {
        try {
            service.delete();
        } catch (Exception e) {
            // On failure the session and cache stay as they are, and onError ends the stream.
            subscriber.onError(e);
            return;
        }
        userSession.logout();
        RealmUtils.clearCache();
        subscriber.onNext("");
        subscriber.onCompleted();
    }

    void onDeleteFinished(ProgressDialog progressDialog, Object result) {
        progressDialog.dismiss();
        // A Throwable result comes from doDeleteAccount's onError; the user stays signed in and on
        // this screen.
        if (result instanceof Throwable) {
            Timber.e((Throwable) result, "Failed to delete account");
            Toast.makeText(this, R.string.error_unknown, Toast.LENGTH_SHORT).show();
        } else {
            restartMain();
        }
    }

    /**
     * CLEAR_TASK with NEW_TASK drops every screen of the old session.
     */
    private void restartMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
