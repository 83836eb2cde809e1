/*
 * Screen for composing a new talk around a TalkComposeView. It can restore an earlier recording
 * from intent extras, both when created and when relaunched through onNewIntent. When the
 * permissions for request code 1 are granted it starts recording, and it shows a Snackbar in
 * either case.
 */
package com.renrorix.apps.votox.ui.talk;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.ui.base.BaseActivity;
import com.renrorix.apps.votox.util.PermissionGroups;

public class ComposeTalkActivity extends BaseActivity {

  private static final String logTag = ComposeTalkActivity.class.getSimpleName();

  @Bind(R.id.toolbar) Toolbar toolbar;
  @Bind(R.id.talk_compose_view_container) TalkComposeView talkComposeView;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Hardware volume keys adjust the music stream while this screen is shown.
    setVolumeControlStream(AudioManager.STREAM_MUSIC);
    setContentView(R.layout.talk_compose_activity);
    ButterKnife.bind(this);
    // Must come after ButterKnife.bind, which fills both fields; the compose view then holds the
    // same toolbar set up below.
    talkComposeView.toolbar = toolbar;
    setupToolbar(toolbar);
    setTitle(R.string.title_new_talk);
    applyIntent(getIntent());
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    applyIntent(intent);
  }

  private void applyIntent(Intent intent) {
    if (intent != null) {
      String restoredText = intent.getStringExtra("talk.message");
      String audioFilePath = intent.getStringExtra("talk.audio.path");
      long duration = intent.getLongExtra("talk.duration", -1);
      // Restores only when both an audio path and a positive duration are present; a missing
      // duration reads as -1 and skips it, and text alone is ignored.
      if (duration > 0 && audioFilePath != null) {
        talkComposeView.restoreRecording(restoredText, audioFilePath, duration);
      }
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean result = false;
    // The toolbar's home/up button behaves like the back button.
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
      result = true;
    } else {
      result = super.onOptionsItemSelected(item);
    }
    return result;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Only request code 1 is handled here; other codes go straight to super below.
    if (requestCode == 1) {
      if (PermissionGroups.allPermissionsGranted(grantResults)) {
        Snackbar.make(talkComposeView, R.string.permission_available_record_audio,
            Snackbar.LENGTH_SHORT)
            .show();
        if (talkComposeView != null) {
          talkComposeView.startRecording();
        }
      } else {
        Snackbar.make(talkComposeView, R.string.permissions_not_granted, Snackbar.LENGTH_SHORT)
            .show();
      }
    }
    // Called for every request code, after any handling above.
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }
}
