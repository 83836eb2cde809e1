/*
 * Base activity that tracks whether it is resumed, installs a toolbar as the action bar and
 * exposes the application's AppComponent. It also routes the volume keys, and the menu key on
 * certain older devices. onKeyDown and onKeyUp share isLegacyMenuDevice, so that menu key is
 * consumed on key down and opens the options menu on key up.
 */
package com.renrorix.apps.votox.ui.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;

import com.renrorix.apps.votox.VotoxApplication;
import com.renrorix.apps.votox.injection2.AppComponent;
import com.renrorix.libs.media.audio.AudioManager;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * True between onResume and onPause; it is set after the super calls.
     */
    protected boolean resumed = false;
    protected boolean optionsMenuPending = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    /**
     * Makes the toolbar the action bar, with the up arrow shown.
     */
    protected void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the up arrow is set only when a bar exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    protected AppComponent getAppComponent() {
        return ((VotoxApplication) getApplication()).getComponent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Short-circuit order: a legacy menu key is consumed without reaching super, volume keys
        // are tried next, and only the remaining keys get the default handling.
        return (keyCode == KeyEvent.KEYCODE_MENU && isLegacyMenuDevice())
                || handleVolumeKey(keyCode)
                || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean consumed;
        if (keyCode == KeyEvent.KEYCODE_MENU && isLegacyMenuDevice()) {
            openOptionsMenu();
            consumed = true;
        } else {
            consumed = super.onKeyUp(keyCode, event);
        }
        return consumed;
    }

    /**
     * Returns true only for volume up or down when AudioManager.getInstance() is non-null;
     * otherwise it returns false and the key falls through to the default handling.
     */
    public static boolean handleVolumeKey(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            AudioManager audioManager = AudioManager.getInstance();
            if (audioManager != null) {
                audioManager.onVolumeKey(keyCode);
                return true;
            }
        }
        return false;
    }

    public static boolean isLegacyMenuDevice() {
        // True for API levels 11 to 18 (above GINGERBREAD_MR1, below KITKAT) when the manufacturer
        // or the device name matches its string, ignoring case.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1
                && ("LGE".equalsIgnoreCase(Build.MANUFACTURER) || "E6710".equalsIgnoreCase(Build.DEVICE));
    }

}
