/*
 * Starts process-wide services when the app process starts and holds shared state for the rest of
 * the app. onCreate sets up time handling, the event bus and the default Realm. It then builds the
 * component, which injects this object's package-private fields, and later steps such as logging
 * and the session check read those fields. The class also keeps the auth token, the active
 * conversation id, sync markers and a foreground flag.
 */
package com.renrorix.apps.votox;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.renrorix.apps.votox.data.LoggingModule;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.data.model.realm.Migration;
import com.renrorix.apps.votox.data.model.realm.module.PersistModule;
import com.renrorix.apps.votox.injection2.AppComponent;
import com.renrorix.apps.votox.injection2.AppComponents;
import com.renrorix.apps.votox.service.gcm.RegistrationIntentService;
import com.renrorix.apps.votox.ui.messages.CleanupConversationIntentService;
import com.renrorix.apps.votox.util.AppPrefs;
import com.renrorix.apps.votox.util.SdkInitializer;
import com.renrorix.common.log.DebugLog;
import com.renrorix.libs.rtc.core.RtcClient;
import com.renrorix.libs.rtc.core.CallState;
import com.renrorix.location.LocationProvider;
import com.squareup.picasso.Picasso;

import io.realm.RealmConfiguration;
import io.realm.Realm;
import com.jakewharton.threetenabp.AndroidThreeTen;
import de.greenrobot.event.EventBus;
import timber.log.Timber;

public class VotoxApplication extends Application {

    private String authToken;

    /**
     * Id of the conversation on screen: 0 until first set, and -1 after clearActiveConversation
     * removes the matching id.
     */
    private long activeConversationId;

    private AppComponent component;

    /**
     * Static copy of the application, assigned first thing in onCreate; getAppContext returns null
     * before that.
     */
    private static Context appContext;

    private long lastSyncId;

    private long lastSyncTime;

    /**
     * Starts at the build's version code, but setVersionCode can replace it at runtime.
     */
    private int versionCode = BuildConfig.VERSION_CODE;

    private boolean appInForeground;

    /**
     * These package-private fields are assigned by VotoxApplicationMembersInjector during
     * initComponent and stay null until then.
     */
    LoggingModule dataManager;

    Picasso bus;

    SessionManager session;

    LocationProvider config;

    VotoxService votoxService;

    Realm realm;

    RtcClient callManager;

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = this;

        AndroidThreeTen.init(this);

        DebugLog.setLevel(6);
        initEventBus();
        // Realm defaults are set before initComponent, so the realm field fetched during injection
        // is created with this configuration in place.
        initRealm();
        initComponent();
        SdkInitializer.initSdks(this);

        // Needs dataManager, which initComponent just injected; above initComponent this would
        // throw a NullPointerException.
        Timber.plant(dataManager.createLogTree());

        Timber.d("onCreate");

        /* Fire up an {@link IntentService} to register this client with the GCM backend. */
        if (TextUtils.isEmpty(AppPrefs.getGcmToken(this))
                && GooglePlayServicesUtil.isGooglePlayServicesAvailable(this)
                == ConnectionResult.SUCCESS) {
            startService(new Intent(this, RegistrationIntentService.class));
        }

        // Tags crash reports with the user id only for a logged-in session; adding the empty
        // string turns the long id into a String.
        if (session != null && !session.isLoggedOut()) {
            Crashlytics.setUserIdentifier(session.getUserId() + "");
        }

        // Started on every process start, whatever the login state.
        startService(new Intent(this, CleanupConversationIntentService.class));
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    private void initEventBus() {
        EventBus.builder().logNoSubscriberMessages(false).sendNoSubscriberEvent(false).installDefaultEventBus();
    }

    private void initRealm() {
        // Realm configuration for "votox.realm", schema version 3
        RealmConfiguration config = new RealmConfiguration.Builder(this)
                .name("votox.realm")
                .setModules(new PersistModule(), new Object[0])
                .migration(new Migration())
                .schemaVersion(3L)
                .build();
        Realm.setDefaultConfiguration(config);

        // Compacts the file here, before initComponent or anything later in onCreate opens a Realm
        // from this configuration.
        Realm.compactRealm(config);
    }

    private void initComponent() {
        component = AppComponents.create(this);
        component.injectVotoxApplication(this);
    }

    public AppComponent getComponent() {
        return component;
    }

    public static VotoxApplication from(Context context) {
        // A context whose application context is some other class makes this cast throw
        // ClassCastException.
        return (VotoxApplication) context.getApplicationContext();
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated processes, so this cleanup does not run when
        // a device kills the process.
        if (realm != null) {
            realm.close();
        }

        callManager.setState(CallState.IDLE);
        super.onTerminate();
    }

    public long getActiveConversationId() {
        return activeConversationId;
    }

    public synchronized void setActiveConversationId(long activeConversationId) {
        Timber.d("activeConversationId=" + activeConversationId);
        this.activeConversationId = activeConversationId;
    }

    public synchronized void clearActiveConversation(long conversationId) {
        Timber.d("clearConversationId=" + conversationId);
        // Clears only while the id still matches, so a late clear for an old screen can't wipe a
        // newer one: with 42 active, clear(7) keeps 42 and clear(42) sets -1.
        if (activeConversationId == conversationId) {
            activeConversationId = -1;
        }
    }

    public String getAuthToken() {
        return authToken;
    }

    public synchronized void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public static Context getAppContext() {
        return VotoxApplication.appContext;
    }

    public long getLastSyncId() {
        return lastSyncId;
    }

    public void setLastSyncId(long lastSyncId) {
        this.lastSyncId = lastSyncId;
    }

    public long getLastSyncTime() {
        return lastSyncTime;
    }

    public void setLastSyncTime(long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public void setAppInForeground(boolean appInForeground) {
        this.appInForeground = appInForeground;
    }

    public boolean isAppInForeground() {
        return appInForeground;
    }
}
