/*
 * Records one voice clip, plays it back, deletes it with an undo window, and hands it to
 * SendEchoIntentService for upload. MicView taps reach onMicStateChanged, which starts or stops
 * AudioManager recording or playback according to the current MicState. AudioManager reports back
 * through the EventBus onEvent methods, which set the mic state and the progress text. audioFile
 * is set when recording starts and recording is set once a stopped clip passes the length check; a
 * wake lock is held from startRecording until the stop event or onDestroy.
 */
package com.renrorix.apps.votox.ui.echo;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.renrorix.common.io.FileUtils;
import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.model.parcelable.NewMessage;
import com.renrorix.apps.votox.ui.base.BaseActivity;
import com.renrorix.apps.votox.ui.widget.MicListener;
import com.renrorix.apps.votox.ui.widget.MicState;
import com.renrorix.apps.votox.ui.widget.MicView;
import com.renrorix.apps.votox.util.AppPrefs;
import com.renrorix.apps.votox.util.PermissionGroups;
import com.renrorix.libs.media.event.ErrorEvent;
import com.renrorix.libs.media.event.PlaybackCompleteEvent;
import com.renrorix.libs.media.event.PlaybackSeekEvent;
import com.renrorix.libs.media.event.PlaybackTickEvent;
import com.renrorix.libs.media.event.RecordingCancelledEvent;
import com.renrorix.libs.media.event.RecordingProgressEvent;
import com.renrorix.libs.media.event.RecordingStartedEvent;
import com.renrorix.libs.media.event.RecordingStoppedEvent;
import com.renrorix.libs.media.audio.AudioManager;
import com.renrorix.libs.media.playback.PlaybackItem;
import de.greenrobot.event.EventBus;
import com.renrorix.util.log.Logger;

import java.io.File;

import static com.renrorix.apps.votox.ui.widget.MicState.IDLE;
import static com.renrorix.apps.votox.ui.widget.MicState.PLAYING;
import static com.renrorix.apps.votox.ui.widget.MicState.RECORDING;
import static com.renrorix.apps.votox.ui.widget.MicState.STOPPED;

public class SendEchoActivity
        extends BaseActivity
        implements MicListener {

    /**
     * Static, so one handler and its queue are shared by every instance; its what-0 messages carry
     * a file path for delayed deletion.
     */
    private static final Handler handler = new Handler(SendEchoMessageHandler.getInstance());
    /**
     * Set only by a successful RecordingStoppedEvent and never cleared in this class, so play,
     * undo and send all use the last accepted clip.
     */
    private PlaybackItem recording;
    protected PowerManager.WakeLock wakeLock;
    private File audioFile;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.record_mic)
    MicView micView;
    @Bind(R.id.record_message)
    TextView recordText;
    @Bind(R.id.record_send_message)
    TextView recordSendText;

    private boolean sending = false;

    /**
     * Returns true for every message. A null message or null obj is ignored; otherwise obj must be
     * a String path, which is passed to a SendEchoStatusRunnable started on a new thread.
     */
    static boolean handleDeleteMessage(android.os.Message msg) {
        Logger.debug("delete "+msg);
        if (msg == null || msg.obj == null) {
            return true;
        }
        String filePath = (String) msg.obj;
        new Thread(SendEchoStatusRunnable.create(filePath)).start();
        return true;
    }

    static void deleteRecordFile(final String filePath) {
        FileUtils.deleteFile(new File(filePath));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any recording can start and unregistered in onDestroy; the volume keys
        // then control the music stream on this screen.
        EventBus.getDefault().register(this);
        setVolumeControlStream(android.media.AudioManager.STREAM_MUSIC);

        setContentView(R.layout.echo_send_activity);
        // Must follow setContentView, because the generated binder finds views in the layout just
        // set; micView is used on the next line.
        ButterKnife.bind(this);
        micView.setListener(this);
        setupToolbar(toolbar);
        setTitle(R.string.title_new_echo);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Stops any recording still running. The wake lock release can throw if the lock is no
        // longer held, and that exception is ignored.
        AudioManager.getInstance(this).stopRecording();
        if (wakeLock != null) {
            try {
                wakeLock.release();
                wakeLock = null;
            } catch (Exception e) {

            }
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = true;
        switch (item.getItemId()) {
        case android.R.id.home:
            onBackPressed();
            break;
        default:
            returnValue = super.onOptionsItemSelected(item);
            break;
        }
        return returnValue;
    }

    public void onEvent(PlaybackTickEvent event) {
        if (micView == null) {
            return;
        }

        if (micView.getState() == MicState.PLAYING) {
            // Tick progress is a fraction of the clip: 0.25 of an 8000 ms recording gives 2000 ms,
            // shown as 00:02. recording must be set while the mic is PLAYING.
            updateProgress(PLAYING, (long)(event.progress*recording.endTime));
        }
    }

    public void onEvent(PlaybackCompleteEvent event) {
        if (recording != null) {
            updateProgress(STOPPED, recording.endTime);
            micView.setState(STOPPED);
        }
    }

    public void onEvent(PlaybackSeekEvent event) {
        updateProgress(PLAYING, 0);
        micView.setState(PLAYING);
    }

    public void onEvent(RecordingStartedEvent event) {
        micView.setState(RECORDING);
    }

    public void onEvent(RecordingStoppedEvent event) {
        if (wakeLock != null) {
            try {
                wakeLock.release();
                wakeLock = null;
            } catch (Exception ignored) {
            }
        }

        // A null item means the recorder failed, so the partial file is deleted and the view goes
        // back to IDLE. A clip under 2000 ms is deleted by uri and rejected, so 1500 ms fails and
        // 2000 ms passes. Only a clip that passes becomes recording; the mic is already STOPPED
        // from the tap that stopped it.
        if (event.item == null) {
            // ERROR
            if (audioFile != null) {
                FileUtils.deleteFile(audioFile);
            }
            Snackbar.make( micView, getString(R.string.record_error_unknown), Snackbar.LENGTH_SHORT).show();
            resetView();

        } else if (event.item.endTime < 2*1000) {
            FileUtils.delete(event.item.uri);
            Snackbar.make( micView, getString(R.string.recorded_duration_too_short, 2), Snackbar.LENGTH_SHORT
            ).show();
            resetView();

        } else {
            // SUCCESS
            recording = event.item;
            updateProgress(STOPPED, recording.endTime);
            micView.setDuration(recording.endTime);
        }
    }

    public void onEvent(RecordingProgressEvent event) {
        if (micView == null) {
            return;
        }

        if (micView.getState() == MicState.RECORDING) {
            updateProgress(RECORDING, event.elapsed);

            // Amplitudes above 5000 scale the mic by amplitude/7000, so 6300 gives 0.9. Quieter
            // readings leave the last value in place.
            if (event.amplitude > 5000) {
                micView.setAmplitude((float) (event.amplitude / 7000.0));
            }
        }
    }

    public void onEvent(RecordingCancelledEvent event) {
        resetView();
    }

    public void onEvent(ErrorEvent event) {
        // A message takes priority over a throwable; an event with neither is dropped.
        if (!TextUtils.isEmpty(event.message)) {
            Crashlytics.getInstance();
            Crashlytics.log(event.message);

        } else if (event.throwable != null) {
            Crashlytics.getInstance();
            Crashlytics.logException(event.throwable);
        }
    }

    private void resetView() {
        micView.setState(IDLE);
        if (recordText != null) {
            recordText.setText(R.string.msg_record_idle);
        }
        if (recordSendText != null) {
            recordSendText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Converts milliseconds to mm:ss with integer division: 125000 ms gives 125 s, 2 minutes and 5
     * seconds, shown as 02:05. Minutes are not capped, so 3700000 ms shows 61:40. Only STOPPED
     * reveals the send label, and IDLE changes nothing.
     */
    private void updateProgress(MicState state, long timeInMillis) {
        long sec = timeInMillis / 1000;
        long minutes = sec / 60;
        long seconds = sec % 60;

        if (state == RECORDING) {
            if (recordText != null) {
                recordText.setVisibility(View.VISIBLE);
                recordText.setText(getString(R.string.recording_progress, String.format("%02d:%02d", minutes, seconds)));
            }
        } else if (state == PLAYING) {
            if (recordText != null) {
                recordText.setText(getString(R.string.playing_progress, String.format("%02d:%02d", minutes, seconds)));
            }
        } else if (state == STOPPED) {
            if (recordText != null) {
                recordText.setText(getString(R.string.recorded_progress, String.format("%02d:%02d", minutes, seconds)));
            }
            if (recordSendText != null) {
                recordSendText.setVisibility(View.VISIBLE);
            }
        }
    }

    // MICState 에 따라 UI 갱신 및 녹음을 시작 / 중지, 재생을 시작 / 중지
    @Override
    public void onMicStateChanged(MicView view) {
        // The state is read from the micView field, not from the view argument.
        MicState state = micView.getState();

        Logger.debug("setState=%s", state);
        // A new recording starts only when RECORD_AUDIO and WRITE_EXTERNAL_STORAGE are both
        // granted. Otherwise the permission flow runs, and onRequestPermissionsResult starts
        // recording if the request is granted.
        if (state == IDLE) {
            // STARTING A NEW RECORDING
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PermissionChecker.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED) {
                startRecording();
            } else {
                requestRecordPermission();
            }

        } else if (state == RECORDING) {
            // STOPPING RECORDING
            micView.setState(STOPPED);
            // The mic was set to STOPPED just before this call. RecordingStoppedEvent keeps that
            // state with the new clip, or resets to IDLE on failure or a too-short clip.
            AudioManager.getInstance(this).stopRecording();

        } else if (state == STOPPED) {
            // PLAYING AUDIO
            if (recording != null) {
                // Speed and position are reset so that each play starts from position 0.
                recording.speed = 0f;
                recording.position = 0;
                AudioManager.getInstance(this).play(recording);
            } else {
                Logger.debug("Playing Audio Failed.");
                micView.setState(IDLE);
            }

        } else if (micView.getState() == PLAYING) {
            // STOPPING AUDIO
            if (recording != null) {
                // Replaces the last tick value with the full length, so an 8000 ms clip shows
                // 00:08.
                updateProgress(STOPPED, recording.endTime);
                AudioManager.getInstance(this).stop();
            }
            micView.setState(STOPPED);
        }
    }

    @Override
    public void onMicDeleteRequested(MicView view) {
        MicState state = micView.getState();
        // Deletion is offered only for a finished clip. Playback stops before the dialog;
        // SendEchoDialogClickListener handles its positive button, and cancel only closes it.
        if (state == MicState.STOPPED || state == MicState.PLAYING) {
            AudioManager.getInstance(this).stop();
            new AlertDialog.Builder(this)
                    .setMessage(R.string.dialog_msg_delete_record)
                    .setPositiveButton(R.string.dialog_btn_delete, SendEchoDialogClickListener.create(this))
                    .setNegativeButton(android.R.string.cancel, null)
                    .create().show();
        }
    }

    /**
     * Nothing is deleted here. The path is captured now and posted as a delayed what-0 message,
     * which the snackbar's undo can still cancel. Capturing it means a later startRecording, which
     * replaces audioFile, cannot change which file goes. recording and audioFile stay set, so undo
     * can restore the clip.
     */
    void onDeleteConfirmed(DialogInterface dialogInterface, int i) {
        resetView();

        // 실제 파일 삭제를 6초 후에 지연시킨다.
        if (audioFile != null) {
            String filePath = audioFile.getAbsolutePath();
            android.os.Message msg = handler.obtainMessage(0, filePath);
            handler.sendMessageDelayed(msg, 6000);
        }
        Snackbar.make(micView, R.string.snack_msg_record_deleted, Snackbar.LENGTH_SHORT)
            .setAction(R.string.snack_btn_undo, SendEchoButtonClickListener.create(this))
            .setActionTextColor(getResources().getColor(R.color.snackbar_action))
            .show();
    }

    // undo: cancels the pending file deletion
    void onUndoDelete(View view) {
        // Clears every pending what-0 message on the shared handler, then rebuilds the stopped
        // view from recording, which must still be set.
        handler.removeMessages(0);

        micView.setState(STOPPED);
        micView.setDuration(recording.endTime);
    }


    // send file to server and exit
    @Override
    public void onMicSendRequested(MicView micView) {
        // Blocks a second tap from starting a second upload before finish takes effect.
        if (sending) {
            return;
        }

        if (audioFile == null || recording == null) {
            return;
        }

        // Only one echo is allowed per 60000 ms after the last send stored in AppPrefs. If that
        // was 45500 ms ago, wait is 14500 ms and the snackbar shows ceil(14.5) = 15 seconds.
        long wait = AppPrefs.getEchoLastSent(this) + (60 * 1000) - System.currentTimeMillis();
        if (wait > 0) {
            Snackbar.make(this.micView, getString(R.string.echo_cooltime, (int) Math.ceil(wait / 1000.0)), Snackbar.LENGTH_SHORT).show();
            return;
        }
        sending = true;
        // send to upload service and  finish()
        Intent intent = new Intent(this, SendEchoIntentService.class);
        // The extra key must match the one SendEchoIntentService reads. The duration is sent as
        // milliseconds in text form, and the service parses it back.
        NewMessage newMessage = new NewMessage(-1L, 3, audioFile.getAbsolutePath(), "" + recording.endTime);
        intent.putExtra("votox.new.message", newMessage);
        startService(intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 is the one requestPermissions uses; every code still reaches the superclass.
        if (requestCode == 1) {
            if (PermissionGroups.allPermissionsGranted(grantResults)) {
                Snackbar.make(micView, R.string.permission_available_record_audio, Snackbar.LENGTH_SHORT).show();
                startRecording();
            } else {
                Snackbar.make(micView, R.string.permissions_not_granted, Snackbar.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void requestRecordPermission() {
        // If either permission needs a rationale, an indefinite snackbar shows it, with an OK
        // action built by SendEchoViewClickListener. Otherwise the request is made at once.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO) ||
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ) {
            Snackbar
                    .make(micView, R.string.permission_record_audio_rationale, Snackbar.LENGTH_INDEFINITE)
                    .setActionTextColor(getResources().getColor(R.color.snackbar_action))
                    .setAction(android.R.string.ok, SendEchoViewClickListener.create(this))
                    .show();
        } else {
            requestPermissions(null); // start
        }
    }

    /**
     * The view argument is not read, so null can be passed. Asks for
     * PermissionGroups.storageAudioPermissions under request code 1.
     */
    void requestPermissions(View view) {
        ActivityCompat.requestPermissions(this, PermissionGroups.storageAudioPermissions, 1);
    }

    private void startRecording() {
        // The lock is created only when none is held, so repeated starts do not stack acquires. It
        // keeps the screen dim instead of letting it turn off.
        if (wakeLock == null) {
            PowerManager mgr = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = mgr.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                    "audio record lock");
            wakeLock.acquire();
        }
        updateProgress(RECORDING, 0);
        // Each recording gets a new file in the external cache directory, named with the current
        // millisecond time. The old audioFile reference is dropped here, but its file is not
        // deleted.
        audioFile = new File(getExternalCacheDir(), "talk_" + System.currentTimeMillis());
        AudioManager.getInstance(this).startRecording(audioFile);
    }
}
