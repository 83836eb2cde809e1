/*
 * Runs a chat screen with a single partner, the first participant of a Realm Conversation.
 * initViews loads and checks the record, then styles the toolbar, status bar and send button from
 * the conversation colour and sets up the message list. While the input is empty the send button
 * is a hold-to-record mic: onTouch, startVoiceRecording and stopRecording share loadingMore,
 * dragStartX, the wake lock and outputFile, and EventBus recording events decide whether the file
 * is sent or deleted. Camera, gallery and crop results arrive through onActivityResult. Calls,
 * blocking, deletion and reporting come from the options menu and are gated by point and
 * permission checks whose results return through onRequestPermissionsResult.
 */
package com.renrorix.apps.votox.ui.messages;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import com.crashlytics.android.Crashlytics;
import com.renrorix.common.io.FileUtils;
import com.renrorix.common.ui.DimensionUtils;
import com.renrorix.common.ui.ToastUtils;
import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.VotoxApplication;
import com.renrorix.apps.votox.data.model.realm.persist.BlockedUser;
import com.renrorix.apps.votox.data.model.realm.persist.Conversation;
import com.renrorix.apps.votox.data.model.realm.persist.Message;
import com.renrorix.apps.votox.data.model.realm.persist.User;
import com.renrorix.apps.votox.event.AttachmentAddedEvent;
import com.renrorix.apps.votox.event.ConversationCleanedEvent;
import com.renrorix.apps.votox.retry.Timeouts;
import com.renrorix.apps.votox.ui.messages.call.CallActivity;
import com.renrorix.apps.votox.ui.profile.BlockUserIntentService;
import com.renrorix.apps.votox.util.AppPrefs;
import com.renrorix.apps.votox.util.Navigator;
import com.renrorix.apps.votox.util.PermissionGroups;
import com.renrorix.apps.votox.util.ProfileViews;
import com.renrorix.apps.votox.util.ResourceCache;
import com.renrorix.design.common.ColorUtils;
import com.renrorix.design.widget.PopupMenu;
import com.renrorix.libs.media.event.AudioRouteChangedEvent;
import com.renrorix.libs.media.event.PlaybackCompleteEvent;
import com.renrorix.libs.media.event.ErrorEvent;
import com.renrorix.libs.media.event.PlaybackSeekEvent;
import com.renrorix.libs.media.event.PlaybackTickEvent;
import com.renrorix.libs.media.event.RecordingCancelledEvent;
import com.renrorix.libs.media.event.RecordingProgressEvent;
import com.renrorix.libs.media.event.RecordingStartedEvent;
import com.renrorix.libs.media.event.RecordingStoppedEvent;
import com.renrorix.libs.media.audio.AudioManager;
import com.renrorix.libs.media.image.capture.CameraCapture;
import com.renrorix.libs.media.image.crop.ImageCropper;
import com.renrorix.libs.media.playback.PlaybackItem;

import timber.log.Timber;

import java.io.File;
import java.util.UUID;

import org.parceler.Parcels;

import rx.Subscription;

/**
 * Acts as the touch listener of the send button in mic mode. It is also the editor-action listener
 * when enter-to-send is enabled.
 */
public class ConversationActivity extends BaseConversationActivity
    implements View.OnTouchListener, TextView.OnEditorActionListener {
  /**
   * Each request code pairs a permission request with one branch of onRequestPermissionsResult.
   */
  private static final int REQUEST_RECORD_AUDIO = 1;
  private static final int REQUEST_CAMERA_PERMISSION = 2;
  private static final int REQUEST_STORAGE_PERMISSIONS = 4;
  private static final int REQUEST_VOICE_CALL_PERMISSIONS = 5;
  private static final int REQUEST_VIDEO_CALL_PERMISSIONS = 6;

  /**
   * Filled by the generated ViewBinder when ButterKnife.bind runs in initViews. Null before that
   * call and after unbinding.
   */
  @Bind(R.id.attach_button) ImageButton attachButton;
  @Bind(R.id.message_input) EditText messageEdit;
  @Bind(R.id.send_button) ImageSwitcher sendButton;
  @Bind(R.id.voice_note_pulse) ImageView voicePulse;
  @Bind(R.id.voice_note_slide_to_cancel) TextView slideText;
  @Bind(R.id.voice_note_layout) View voiceNoteHolder;
  @Bind(R.id.voice_note_info) TextView recordProgressText;

  private Animation pulseAnimation;
  /**
   * 80dp converted to pixels in initViews. A leftward drag longer than this cancels the recording.
   */
  private float slideThreshold;
  /**
   * Wall-clock time of the last recording start. onTouch ignores a new press within 1000 ms of it.
   */
  private long recordStartTime;
  private Subscription busSubscription;
  /**
   * Max-duration timeout created on RecordingStartedEvent. It is unsubscribed when recording stops
   * so it cannot fire afterwards.
   */
  private Subscription timerSubscription;
  /**
   * True while the input is empty; in that state the send button records voice instead of sending
   * text.
   */
  private boolean showMicButton = true;
  /**
   * -1 means no drag origin has been captured yet. The first MOVE during a recording sets it, and
   * stopRecording resets it.
   */
  private float dragStartX = -1.0f;
  /**
   * Derived from the conversation colour. It selects dark icons and tinted text for light
   * toolbars.
   */
  private boolean toolbarIsLight;
  private int toolbarTextColor;
  /**
   * Kept so the block/unblock title can be updated after toggling and again in onStart.
   */
  private MenuItem blockMenuItem;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override protected int getLayoutId() {
    return R.layout.conversation_normal_activity;
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    Timber.d("onCreateOptionsMenu");
    getMenuInflater().inflate(R.menu.conversation, menu);
    try {
      // Tints toolbar icons by child position. The last child is assumed to be the action menu and
      // the first an ImageView. A mismatch throws and is swallowed by the catch, so the icons
      // simply stay untinted.
      if (toolbarIsLight) {
        int childrenCount = toolbar.getChildCount();
        View last = toolbar.getChildAt(childrenCount - 1);
        if (last instanceof ActionMenuView) {
          Drawable overflow = ((ActionMenuView) last).getOverflowIcon();
          PorterDuffColorFilter filter =
              new PorterDuffColorFilter(toolbarTextColor, PorterDuff.Mode.SRC_IN);

          ((ImageView) toolbar.getChildAt(0)).setColorFilter(filter);
          if (overflow != null) {
            overflow.setColorFilter(filter);
          }

          MenuItem video = menu.findItem(R.id.menu_video_call);
          if (video != null && video.getIcon() != null) {
            // mutate() keeps the tint from spreading to other users of the same cached icon
            // drawable.
            video.getIcon().mutate().setColorFilter(filter);
          }
        }
      }
    } catch (Exception e) {
      // no op...
    }

    blockMenuItem = menu.findItem(R.id.menu_block);
    if (blockMenuItem != null) {
      try {
        // For a partner whose id is 1, the block, voice, video and report items are hidden. If the
        // participant list is empty the exception is swallowed and all items stay visible.
        User partner = conversation.getParticipants().get(0);
        if (partner.getId() == 1) {
          blockMenuItem.setVisible(false);
        }

        MenuItem voice = menu.findItem(R.id.menu_voice_call);
        if (voice != null && partner.getId() == 1) {
          voice.setVisible(false);
        }

        MenuItem video = menu.findItem(R.id.menu_video_call);
        if (video != null && partner.getId() == 1) {
          video.setVisible(false);
        }

        MenuItem rp = menu.findItem(R.id.menu_report);
        if (rp != null && partner.getId() == 1) {
          rp.setVisible(false);
        }
      } catch (Exception exception) {
        // do nothing
      }
    }

    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // Home finishes with the shared-element transition and returns at once. Other items act here
    // and then still fall through to super.
    if (item.getItemId() == android.R.id.home) {
      supportFinishAfterTransition();
      Timber.d("Bye");
      return true;
    } else if (item.getItemId() == R.id.menu_video_call) {
      showCallConfirmation(true);
    } else if (item.getItemId() == R.id.menu_voice_call) {
      showCallConfirmation(false);
    } else if (item.getItemId() == R.id.menu_delete) {
      // Only opens the delete confirmation dialog; nothing is removed until onDeleteConfirmed
      // runs.
      notifyMessagesChanged();
    } else if (item.getItemId() == R.id.menu_block) {
      toggleBlock();
    } else if (item.getItemId() == R.id.menu_report) {
      Navigator.reportAsType3(this, conversationId);
    }

    return super.onOptionsItemSelected(item);
  }

  private void notifyMessagesChanged() {
    new android.support.v7.app.AlertDialog.Builder(this).setTitle(R.string.title_delete_conversation)
        .setMessage(R.string.message_delete_conversation)
        .setPositiveButton(R.string.btn_delete, ConversationOptionListener.create(this))
        .setNegativeButton(android.R.string.cancel, null)
        .show();
  }

  final void onDeleteConfirmed(DialogInterface dialog, int which) {
    // Status -1 is written in a Realm transaction before the cleanup service starts. Because
    // initViews finishes for any status other than 1, the conversation cannot be reopened in the
    // meantime.
    realm.beginTransaction();
    conversation.setStatus(-1);
    realm.commitTransaction();

    startService(new Intent(this, CleanupConversationIntentService.class));
    Timber.d("Delete this conversation id=%s", conversationId);
    finish();
    // Posted after finish() so other screens listening for this event can refresh their lists.
    EventBus.getDefault().post(new AttachmentAddedEvent());
  }

  private void showCallConfirmation(boolean video) {
    // A video call needs 40 points and a voice call 30. For example, with 35 points a voice call
    // shows the cost dialog, while a video call shows a low-points snackbar with a buy action
    // instead.
    int requiredPoint = video ? 40 : 30;

    int userPoint = AppPrefs.getUserPoint(this);

    if (userPoint >= requiredPoint) {
      View dialogView = getLayoutInflater().inflate(R.layout.call_dialog, null);
      ((TextView) dialogView.findViewById(R.id.message_call_cost)).setText(
          Html.fromHtml(getString(
              video ? R.string.message_video_call_kumo : R.string.message_voice_call_kumo)));
      ((TextView) dialogView.findViewById(R.id.message_current_kumo)).setText(
          Html.fromHtml(getResources().getQuantityString(R.plurals.you_have_kumos, userPoint,
              userPoint)));

      new android.support.v7.app.AlertDialog.Builder(this).setTitle(video ? R.string.dialog_title_video_call : R.string.dialog_title_voice_call)
          .setView(dialogView)
          .setPositiveButton(R.string.btn_call, ConversationDialogClickListener.create(this, video))
          .setNegativeButton(android.R.string.cancel, null)
          .show();
    } else {

      Snackbar.make(messageEdit,
          video ? R.string.error_message_kumo_low_video_call : R.string.error_message_kumo_low_voice_call,
          Snackbar.LENGTH_SHORT)
          .setActionTextColor(getResources().getColor(R.color.snackbar_action))
          .setAction(R.string.btn_buy, ConversationActionClickListener.create(this))
          .show();
    }
  }

  void onCallConfirmed(boolean video, DialogInterface dialog, int which) {
    // Both audio permissions are required for any call, and a video call also needs the camera. If
    // only the camera is missing, the video permission set is requested. If audio is missing, the
    // set for the requested call kind is requested. A grant then starts the call from
    // onRequestPermissionsResult.
    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.MODIFY_AUDIO_SETTINGS)
        == PackageManager.PERMISSION_GRANTED
        && ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
        == PackageManager.PERMISSION_GRANTED) {
      if (video
          && ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
          != PackageManager.PERMISSION_GRANTED) {
        requestCallPermissions(true);
      } else {
        startCallActivity(video);
      }
    } else {
      requestCallPermissions(video);
    }
  }

  /**
   * Opens the in-app shop; the view argument is not used.
   */
  void openPermissionSettings(View view) {
    Navigator.openInAppShop(this);
  }

  private void startCallActivity(boolean video) {
    // The partner comes from the adapter and is wrapped with Parceler. incoming.call is false
    // because this screen only places outgoing calls.
    Intent intent = new Intent(this, CallActivity.class);
    intent.putExtra("call.peer", Parcels.wrap(adapter.getOtherUser()));
    intent.putExtra("video.call", video);
    intent.putExtra("incoming.call", false);
    intent.putExtra("convesration.id", conversationId);
    startActivity(intent);
  }

  @Override protected void onStart() {
    super.onStart();
    Timber.d("observe blockedUser");
    // Requires the adapter created in initViews. The title reflects whether a BlockedUser row
    // exists for the partner, and is skipped while the menu has not been created yet.
    long uid = adapter.getOtherUser().getId();
    if (blockMenuItem != null) {
      blockMenuItem.setTitle(realm.where(BlockedUser.class)
          .equalTo("id", uid)
          .findFirst() == null ? R.string.menu_block : R.string.menu_unblock);
    }
  }

  @Override protected void onDestroy() {
    Timber.d("conversationActivity onDestroy");
    if (busSubscription != null) busSubscription.unsubscribe();

    super.onDestroy();
  }

  private void toggleBlock() {
    User partner = adapter.getOtherUser();
    // An existing BlockedUser row means the partner is blocked. In that case unblocking starts
    // immediately without confirmation, while blocking asks first.
    BlockedUser blockedUser = realm.where(BlockedUser.class).equalTo("id", partner.getId()).findFirst();
    if (blockedUser != null) {
      BlockUserIntentService.start(this, partner.getId(), false);
      Snackbar.make(messageEdit, R.string.user_unblocked, Snackbar.LENGTH_SHORT).show();
      if (blockMenuItem != null) {
        // The title is switched as soon as the service is started, without waiting for it to
        // finish.
        blockMenuItem.setTitle(R.string.menu_block);
      }
    } else {
      new android.support.v7.app.AlertDialog.Builder(this).setTitle(R.string.title_block_user)
          .setMessage(R.string.message_block_user)
          .setPositiveButton(R.string.btn_block, UserDialogClickListener.create(this, partner))
          .setNegativeButton(android.R.string.cancel, null)
          .show();
    }
  }

  void onBlockConfirmed(User user, DialogInterface dialog, int which) {
    // Starts the block service with true. It then shows feedback and retitles the menu item to
    // unblock.
    BlockUserIntentService.start(this, user.getId(), true);
    Snackbar.make(messageEdit, R.string.user_blocked, Snackbar.LENGTH_SHORT).show();
    if (blockMenuItem != null) {
      blockMenuItem.setTitle(R.string.menu_unblock);
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request 1023 carries the camera capture result. A missing result URI shows an error instead
    // of cropping.
    if (requestCode == 1023 && resultCode == RESULT_OK) {
      Uri resultUri = CameraCapture.getResultUri(this, data);
      if (resultUri != null) {
        beginCrop(resultUri);
      } else {
        Snackbar.make(messagesView, R.string.error_capture_image_no_uri, Snackbar.LENGTH_LONG)
            .show();
      }
    } else if (requestCode == ImageCropper.REQUEST_PICK && resultCode == RESULT_OK) {
      // A gallery pick crops the URI returned in the intent data.
      beginCrop(data.getData());
    } else if (requestCode == ImageCropper.REQUEST_CROP) {
      // Crop results are handled whatever their result code; handleCropResult sorts success from
      // error.
      handleCropResult(resultCode, data);
    }
  }

  private void beginCrop(Uri uri) {
    Timber.d("beginCrop Uri=%s", uri.toString());
    // Each crop writes to a new UUID-named file in the conversation's temp directory. The aspect
    // ratio is left free (-1, -1) and the output is capped at 2048 by 2048 pixels.
    ImageCropper.of(uri, Uri.fromFile(new File(tempFile, UUID.randomUUID().toString())))
        .withAspectRatio(-1, -1)
        .withMaxResultSize(2048, 2048)
        .start(this);
  }

  private void handleCropResult(int code, Intent cropResult) {
    Timber.d("handleCrop resultCode=%d result=%s", code, cropResult);
    // On RESULT_OK the cropped file is sent as a photo message. Code 404 shows the cropper's error
    // message. Any other code, such as a user cancel, is ignored silently.
    if (code == RESULT_OK) {
      Uri resultUri = ImageCropper.getOutput(cropResult);
      if (resultUri == null) {
        Snackbar.make(messagesView, "Failed to get a cropped picture. Try again.",
            Snackbar.LENGTH_LONG).show();
      } else {
        sendPhotoMessage(new File(resultUri.getPath()));
      }
    } else if (code == 404) {
      Toast.makeText(this, ImageCropper.getError(cropResult).getMessage(),
          Toast.LENGTH_SHORT).show();
    }
  }

  @Override protected void initViews() {
    // The conversation must exist with type 1 and status 1. Otherwise the activity finishes before
    // injection and view binding, so none of the setup below runs.
    conversation = realm.where(Conversation.class).equalTo("id", conversationId).findFirst();
    Timber.d("conversation fetched");

    if (conversation == null
        || (conversation.getType() != 1)
        || conversation.getStatus() != 1) {
      finish();
      return;
    }

    // Injection must come before binding and styling because dataManager and picasso are used
    // below.
    VotoxApplication.from(this).getComponent().injectConversationActivity(this);
    ButterKnife.bind(this);

    setSupportActionBar(toolbar);
    User otherUser = conversation.getParticipants().get(0);
    // This one colour drives the toolbar, status bar, send-button tint, adapter bubbles and text
    // colour.
    int baseColor = ColorUtils.parse(conversation.getColor());
    toolbarIsLight = ColorUtils.isLight(baseColor);
    String gender = otherUser.getGender();
    String profile = ProfileViews.profileSummary(otherUser.getNickname(), otherUser.getBirthday(),
        dataManager, getResources());

    try {
      // Toolbar child 1 is assumed to be the title TextView. If the cast or styling fails, the
      // title falls back to a plain gender prefix followed by the profile summary.
      TextView titleText = (TextView) toolbar.getChildAt(1);
      titleText.setCompoundDrawablePadding(DimensionUtils.dpToPx(this, 4.0f));
      ProfileViews.setStyledGenderIcon(titleText, gender, getResources(), toolbarIsLight);
      setTitle(profile);
      titleText.setOnClickListener(UserTextViewClickListener.create(this, otherUser, titleText));
    } catch (Exception e) {
      Timber.e(e, "Failed to set a beautiful toolbar title");
      // The short gender label is chosen by whether the gender string starts with "M".
      setTitle(getString(gender.startsWith("M")
          ? R.string.gender_male_short : R.string.gender_female_short) + " " + profile);
    }

    colorBars(baseColor);

    toolbar.setSubtitle(ProfileViews.distanceText(otherUser.getLatitude(), otherUser.getLongitude(),
        otherUser.getAddress(), dataManager, getResources()));

    // Child 2 is assumed to be the subtitle. It is indented by 28dp so it lines up after the
    // gender icon.
    TextView subtitle = (TextView) toolbar.getChildAt(2);
    if (subtitle != null) {
      subtitle.setPadding(DimensionUtils.dpToPx(this, 28.0f), 0, 0, 0);
    }

    ViewCompat.setElevation(sendButton, 4.0f);
    // Mutating the background lets the tint apply only to this button's drawable.
    sendButton.getBackground()
        .mutate()
        .setColorFilter(baseColor, PorterDuff.Mode.SRC_IN);
    sendButton.setFactory(ConversationViewFactory.create(this));

    toolbarTextColor = ColorUtils.textColor(baseColor);
    PorterDuffColorFilter filter =
        new PorterDuffColorFilter(baseColor, PorterDuff.Mode.SRC_IN);

    if (toolbarIsLight) {
      try {
        toolbar.setTitleTextColor(toolbarTextColor);
        // Masking with 0xAAFFFFFF keeps the RGB and ANDs the alpha with 0xAA. For example, an
        // opaque 0xFF212121 becomes 0xAA212121, giving a dimmer subtitle.
        toolbar.setSubtitleTextColor(toolbarTextColor & 0xAAFFFFFF);
      } catch (Exception e) {

      }
    }

    // This directory holds voice recordings and crop outputs. Without it nothing can be recorded
    // or cropped, so the screen closes.
    tempFile = ResourceCache.conversationCacheFile(this, conversationId);
    if (tempFile == null) {
      ToastUtils.show(this, "Failed to make a directory for this conversation.");
      finish();
      return;
    }

    // Sets the initial mode from the current text. With empty input this installs the mic touch
    // listener.
    updateSendButton(messageEdit.getText());
    pulseAnimation = AnimationUtils.loadAnimation(this, R.anim.mic_pulse);
    slideThreshold = DimensionUtils.dpToPx(this, 80.0f);

    messageEdit.addTextChangedListener(new ConversationTextWatcher(this));

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    // Stacking from the end makes the list open at the newest message.
    layoutManager.setStackFromEnd(true);
    messagesView.setLayoutManager(layoutManager);
    adapter = new MessageListAdapter(this, messages, picasso, dataManager.getSession(),
        conversation.getType() == 0, conversation.getParticipants(),
        filter, baseColor, toolbarTextColor);
    messagesView.setAdapter(adapter);
    messagesView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // canScrollVertically(1) is false at the bottom, so the scroll-down button and divider are
        // hidden there. The scrolledUp flag limits showing the divider to the first scroll away
        // from the bottom.
        if (!recyclerView.canScrollVertically(1)) {
          scrollDownButton.setVisibility(View.GONE);
          divider.setVisibility(View.GONE);
          scrolledUp = false;
        } else if (!scrolledUp){
          divider.setVisibility(View.VISIBLE);
          scrolledUp = true;
        }
      }

      @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }
    });

    // The enter-to-send preference is read only once, when the screen is set up.
    if (AppPrefs.isEnterToSend(this)) {
      messageEdit.setOnEditorActionListener(this);
    }
  }

  void openUserProfile(User otherUser, TextView titleText, View fromView) {
    Navigator.openProfileWithDetails(this, dataManager, otherUser.getId(),
        toolbar.getTitle().toString(), otherUser.getGender(),  otherUser.getColor(),
        otherUser.getProfileUrl(), titleText);
  }

  final View createAvatarView() {
    ImageView view = new ImageView(this);
    // The avatar is a square of the message_avatar_size dimension, with its image centred and
    // unscaled.
    int size = getResources().getDimensionPixelSize(R.dimen.message_avatar_size);
    view.setLayoutParams(new FrameLayout.LayoutParams(size, size));
    view.setScaleType(ImageView.ScaleType.CENTER);

    return view;
  }

  private void stopRecording(boolean cancel) {
    // The timeout is cancelled first so the max-duration callback cannot stop the recording a
    // second time.
    if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
      timerSubscription.unsubscribe();
      timerSubscription = null;
    }

    // Releasing the wake lock lets the screen dim again. Release errors are swallowed, and the
    // field is cleared only after a successful release.
    if (wakeLock != null) {
      try {
        wakeLock.release();
        wakeLock = null;
      } catch (Exception exception) {

      }
    }

    // On cancel, the file path is added to pendingIds so the RecordingStoppedEvent handler deletes
    // the file instead of sending it. If outputFile is null or the path is already pending, the
    // method returns before stopping the recorder or resetting the UI.
    if (cancel && (outputFile == null || !pendingIds.add(outputFile.getAbsolutePath()))) return;

    AudioManager.getInstance(this).stopRecording();

    voicePulse.setVisibility(View.GONE);
    voicePulse.clearAnimation();

    voiceNoteHolder.setVisibility(View.GONE);

    // Shrinks the button back from the 2x scale applied in startVoiceRecording.
    sendButton.animate()
        .scaleX(1.0f)
        .scaleY(1.0f)
        .setInterpolator(new OvershootInterpolator(5.0f))
        .setDuration(200)
        .start();

    // dragStartX is cleared so the next recording captures a fresh drag origin.
    dragStartX = -1.0f;

    loadingMore = false;

    RelativeLayout.LayoutParams lp =
        (RelativeLayout.LayoutParams) sendButton.getLayoutParams();
    // Removes the margin added while dragging to cancel.
    lp.rightMargin = 0;
    sendButton.setLayoutParams(lp);

    slideText.setAlpha(1.0f);

    attachButton.setVisibility(View.VISIBLE);

    loadingMore = false;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // A granted record permission only shows a snackbar, because the user must press and hold
    // again to record. Granted camera, storage and call permissions go straight on to the action
    // that asked for them.
    if (requestCode == REQUEST_RECORD_AUDIO) {
      if (PermissionGroups.allPermissionsGranted(grantResults)) {
        Snackbar.make(sendButton, R.string.permission_available_record_audio,
            Snackbar.LENGTH_SHORT).show();
      } else {
        Snackbar.make(sendButton, R.string.permissions_not_granted, Snackbar.LENGTH_SHORT).show();
      }
    } else if (requestCode == REQUEST_CAMERA_PERMISSION) {
      if (PermissionGroups.allPermissionsGranted(grantResults)) {
        CameraCapture.launchCamera(this);
        Snackbar.make(sendButton, R.string.permission_available_camera, Snackbar.LENGTH_SHORT)
            .show();
      } else {
        Snackbar.make(sendButton, R.string.permissions_not_granted, Snackbar.LENGTH_SHORT).show();
      }
    } else if (requestCode == REQUEST_STORAGE_PERMISSIONS) {
      if (PermissionGroups.allPermissionsGranted(grantResults)) {
        ImageCropper.openGallery(this);
        Snackbar.make(sendButton, R.string.permission_available_external_storage,
            Snackbar.LENGTH_SHORT).show();
      } else {
        Snackbar.make(sendButton, R.string.permissions_not_granted, Snackbar.LENGTH_SHORT).show();
      }
    } else if (requestCode == REQUEST_VOICE_CALL_PERMISSIONS) {
      if (PermissionGroups.allPermissionsGranted(grantResults)) {
        startCallActivity(false);
      } else {
        Snackbar.make(sendButton, R.string.permissions_not_granted, Snackbar.LENGTH_SHORT).show();
      }
    } else if (requestCode == REQUEST_VIDEO_CALL_PERMISSIONS) {
      if (PermissionGroups.allPermissionsGranted(grantResults)) {
        startCallActivity(true);
      } else {
        Snackbar.make(sendButton, R.string.permissions_not_granted, Snackbar.LENGTH_SHORT).show();
      }
    }

    // Passes the result on to the base class after handling this screen's codes.
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  private void requestCameraPermissions() {
    // If no rationale is needed for either permission, the camera and storage set is requested
    // directly. Otherwise an indefinite snackbar explains the need first.
    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
        && !ActivityCompat.shouldShowRequestPermissionRationale(this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      ActivityCompat.requestPermissions(this, PermissionGroups.storageCameraPermissions,
          REQUEST_CAMERA_PERMISSION);
    } else {
      Snackbar.make(sendButton, R.string.permission_camera_rationale, Snackbar.LENGTH_INDEFINITE)
          .setActionTextColor(getResources().getColor(R.color.snackbar_action))
          .setAction(android.R.string.ok, ConversationViewClickListener.create(this))
          .show();
    }
  }

  /**
   * Makes the same request as the direct path of requestCameraPermissions.
   */
  void retryCameraPermission(View view) {
    ActivityCompat.requestPermissions(this, PermissionGroups.storageCameraPermissions,
        REQUEST_CAMERA_PERMISSION);
  }

  private void requestCallPermissions(boolean video) {
    // The camera rationale is considered only for video calls; voice calls check just the two
    // audio permissions.
    if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
        Manifest.permission.MODIFY_AUDIO_SETTINGS)
        && !ActivityCompat.shouldShowRequestPermissionRationale(this,
        Manifest.permission.RECORD_AUDIO)
        && (!video || !ActivityCompat.shouldShowRequestPermissionRationale(this,
        Manifest.permission.CAMERA))) {
      // Video uses the audio-and-camera set with code 6; voice uses the audio set with code 5.
      // That code later decides which kind of call starts.
      ActivityCompat.requestPermissions(this,
          video ? PermissionGroups.audioCameraPermissions
              : PermissionGroups.audioSettingsPermissions,
          video ? REQUEST_VIDEO_CALL_PERMISSIONS : REQUEST_VOICE_CALL_PERMISSIONS);
    } else {
      Snackbar.make(sendButton,
          video ? R.string.permission_video_call_rationale : R.string.permission_voice_call_rationale,
          Snackbar.LENGTH_INDEFINITE)
          .setActionTextColor(getResources().getColor(R.color.snackbar_action))
          .setAction(android.R.string.ok, ConversationToggleClickListener.create(this, video))
          .show();
    }
  }

  void retryCallPermissions(boolean video, View view) {
    // Makes the same request as the direct path of requestCallPermissions, keyed by the same video
    // flag.
    ActivityCompat.requestPermissions(this,
        video ? PermissionGroups.audioCameraPermissions
            : PermissionGroups.audioSettingsPermissions,
        video ? REQUEST_VIDEO_CALL_PERMISSIONS : REQUEST_VOICE_CALL_PERMISSIONS);
  }

  private void requestStoragePermission() {
    // Shows an explanatory snackbar only when the system asks for a rationale; otherwise requests
    // storage directly.
    if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      ActivityCompat.requestPermissions(this, PermissionGroups.storagePermissions,
          REQUEST_STORAGE_PERMISSIONS);
    } else {
      Snackbar.make(sendButton, R.string.permission_external_storage, Snackbar.LENGTH_INDEFINITE)
          .setActionTextColor(getResources().getColor(R.color.snackbar_action))
          .setAction(android.R.string.ok, ConversationHeaderClickListener.create(this))
          .show();
    }
  }

  void retryStoragePermission(View view) {
    ActivityCompat.requestPermissions(this, PermissionGroups.storagePermissions,
        REQUEST_STORAGE_PERMISSIONS);
  }

  private void requestRecordPermission() {
    // Recording needs both audio and storage. A rationale for either one leads to the snackbar
    // path.
    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)
        && !ActivityCompat.shouldShowRequestPermissionRationale(this,
        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      ActivityCompat.requestPermissions(this, PermissionGroups.storageAudioPermissions,
          REQUEST_RECORD_AUDIO);
    } else {
      Snackbar.make(sendButton, R.string.permission_record_audio_rationale,
          Snackbar.LENGTH_INDEFINITE)
          .setActionTextColor(getResources().getColor(R.color.snackbar_action))
          .setAction(android.R.string.ok, ConversationRecordPermissionClickListener.create(this))
          .show();
    }
  }

  void retryRecordPermission(View view) {
    ActivityCompat.requestPermissions(this, PermissionGroups.storageAudioPermissions,
        REQUEST_RECORD_AUDIO);
  }

  private void startVoiceRecording() {
    // loadingMore marks a recording in progress; onTouch, stopRecording, updateSendButton and
    // onMaxDurationReached all check it.
    loadingMore = true;
    recordStartTime = System.currentTimeMillis();

    // A wake lock is created only if none is held, which keeps the screen from sleeping while
    // recording. ON_AFTER_RELEASE keeps the screen lit a little longer after release.
    if (wakeLock == null) {
      PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
      wakeLock = powerManager.newWakeLock(PowerManager.ON_AFTER_RELEASE
              | PowerManager.SCREEN_DIM_WAKE_LOCK,
          "audio record lock");
      wakeLock.acquire();
    }

    // The file name comes from the current time in milliseconds. stopRecording later uses
    // outputFile's path to mark a cancelled recording.
    outputFile = new File(tempFile, "conv_" + System.currentTimeMillis());
    recordProgressText.setText("00:00");

    attachButton.setVisibility(View.INVISIBLE);

    voicePulse.setVisibility(View.VISIBLE);
    voiceNoteHolder.setVisibility(View.VISIBLE);
    // Stops parents from intercepting, so the leftward slide keeps reaching this listener.
    sendButton.getParent().requestDisallowInterceptTouchEvent(true);
    sendButton.animate()
        .scaleX(2.0f)
        .scaleY(2.0f)
        .setInterpolator(new OvershootInterpolator(5.0f))
        .setDuration(200)
        .start();

    AudioManager.getInstance(this).startRecording(outputFile);
  }

  @Override public boolean onTouch(View view, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      // A press is ignored while recording or within 1000 ms of the last start. For example, a
      // start at t and a press at t+700 ms is consumed and does nothing.
      if (loadingMore
          || System.currentTimeMillis() - recordStartTime < 1000) return true;
      if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
          != PackageManager.PERMISSION_GRANTED
          || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
          != PackageManager.PERMISSION_GRANTED) {
        requestRecordPermission();
      } else {
        startVoiceRecording();
      }
    } else if (event.getAction() == MotionEvent.ACTION_UP
        || event.getAction() == MotionEvent.ACTION_CANCEL) {
      // UP or CANCEL without an active recording is ignored. UP stops and sends, while CANCEL
      // stops and discards.
      if (!loadingMore) return true;

      loadingMore = false;

      stopRecording(event.getAction() == MotionEvent.ACTION_CANCEL);
    } else if (event.getAction() == MotionEvent.ACTION_MOVE && loadingMore) {
      // Adding the view's x turns the touch into parent coordinates, so the offset does not shift
      // as the button's margin moves it.
      float pos = event.getX() + view.getX();
      if (dragStartX != -1.0f) {
        // len is positive for a leftward drag. With a 240 px threshold and a start at 900, a
        // position of 600 gives len 300 and cancels. A position of 780 gives len 120, so the
        // margin becomes 120 and the text alpha 0.5.
        float len = dragStartX - pos;
        if (len > slideThreshold) {
          // stop recording and cancel message sending
          loadingMore = false;
          stopRecording(true);
          // Returns false once cancelled, so the event is not consumed or forwarded to the view.
          return false;
        }

        RelativeLayout.LayoutParams lp =
            (RelativeLayout.LayoutParams) sendButton.getLayoutParams();
        if (len > 0) {
          lp.rightMargin = (int) (len);
          sendButton.setLayoutParams(lp);

          float alpha = 1.0f - len / slideThreshold;
          // Clamped to the range 0 to 1, although len here is already between 0 and the threshold.
          if (alpha > 1.0f) {
            alpha = 1.0f;
          } else if (alpha < 0.0f) {
            alpha = 0.0f;
          }

          slideText.setAlpha(alpha);
        }
      }

      // The first MOVE only records the origin; it applies no margin or fade.
      if (dragStartX == -1.0f) {
        dragStartX = pos;
      }
    }

    // Forwards the event so the button still handles its own pressed state and clicks.
    view.onTouchEvent(event);
    return true;
  }

  public void onEvent(ConversationCleanedEvent event) {
    Timber.d("onEvent event=%s", event.toString());
    // Events for other conversations, or arriving before conversationId is set, are ignored. The
    // refresh is posted to the UI thread because EventBus runs onEvent on the thread that posted
    // the event.
    if (conversationId == null || !conversationId.equals(event.conversationId)) return;

    runOnUiThread(ConversationRefreshRunnable.create(this));
  }

  @Override protected void refreshConversation() {
    // A non-cancelable dialog whose only button leads to finishing the screen.
    new android.support.v7.app.AlertDialog.Builder(this).setMessage(R.string.message_conversation_deleted)
        .setCancelable(false)
        .setPositiveButton(R.string.btn_finish, ConversationDialogListener.create(this))
        .show();
  }

  void onDeletedDialogDismissed(DialogInterface dialog, int which) {
    finish();
  }

  public void onEvent(RecordingStartedEvent event) {
    // The timeout subscription is stored so stopRecording and the stopped event can cancel it.
    timerSubscription = Timeouts.subscribeWithTimeout(
        ConversationEventAction.create(this),
        ConversationErrorAction.getInstance());

    // The pulse animation is reset so it restarts from the beginning on each recording.
    pulseAnimation.reset();
    voicePulse.startAnimation(pulseAnimation);
  }

  void onMaxDurationReached(Object event) {
    // Runs only while still recording, and stops with cancel false so the recording is sent.
    if (loadingMore) {
      Timber.d("Max recording duration reached");
      loadingMore = false;
      stopRecording(false);
    }
  }

  static void logError(Throwable error) {
    Timber.d("Something went wrong");
  }

  public void onEvent(RecordingStoppedEvent event) {
    if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
      timerSubscription.unsubscribe();
    }

    voicePulse.clearAnimation();
    // Decides between three outcomes. A path marked cancelled is unmarked and its file deleted. A
    // recording with endTime under 1000 is too short and also deleted. Anything else is sent as a
    // voice message.
    if (pendingIds.remove(event.item.uri)) {
      Snackbar.make(sendButton, R.string.error_record_cancelled, Snackbar.LENGTH_SHORT).show();
      FileUtils.delete(event.item.uri);
    } else if (event.item.endTime < 1000) {
      Snackbar.make(sendButton, R.string.error_record_too_short,
          Snackbar.LENGTH_SHORT).show();
      FileUtils.delete(event.item.uri);
    } else {
      sendVoiceMessage(event.item);
    }
  }

  public void onEvent(RecordingProgressEvent event) {
    // Milliseconds become whole seconds shown as mm:ss. For example, 125000 ms gives 125 seconds,
    // shown as 02:05.
    long elapsed = event.elapsed / 1000;
    recordProgressText.setText(String.format("%02d:%02d", elapsed / 60, elapsed % 60));
  }

  public void onEvent(RecordingCancelledEvent event) {
    voicePulse.clearAnimation();
    // Tears down the recording UI as a cancel, so the file is marked for deletion rather than
    // sent.
    stopRecording(true);
  }

  public void onEvent(PlaybackTickEvent event) {
    // Only on-screen children are scanned, and just the first audio view whose messageKey equals
    // the event id is updated. Errors on a single child are swallowed.
    if (messagesView == null) return;

    int count = messagesView.getChildCount();
    for (int a = 0; a < count; a++) {
      try {
        View v = messagesView.getChildAt(a);

        if (v instanceof MessageAudioView) {
          MessageAudioView view = (MessageAudioView) v;

          if (event.id == view.messageKey) {
            view.updateProgress(AudioManager.getInstance(this).getCurrentItem());
            break;
          }
        }

      } catch (Exception e) {

      }
    }
  }

  @Override public void onEvent(AudioRouteChangedEvent event) {
    // While the front speaker is used, volume keys control the voice-call stream; otherwise they
    // control the music stream.
    setVolumeControlStream(event.useFrontSpeaker ? android.media.AudioManager.STREAM_VOICE_CALL
        : android.media.AudioManager.STREAM_MUSIC);
  }

  public void onEvent(PlaybackCompleteEvent event) {
    if (messagesView == null) return;

    int count = messagesView.getChildCount();
    for (int a = 0; a < count; a++) {
      try {
        View v = messagesView.getChildAt(a);

        if (v instanceof MessageAudioView) {
          MessageAudioView view = (MessageAudioView) v;

          if (event.id == view.messageKey) {
            // Resets the finished audio message's progress display.
            view.resetProgress();
            break;
          }
        }

      } catch (Exception e) {

      }
    }
  }

  public void onEvent(PlaybackSeekEvent event) {
    if (messagesView == null) return;

    int count = messagesView.getChildCount();
    for (int a = 0; a < count; a++) {
      try {
        View v = messagesView.getChildAt(a);

        if (v instanceof MessageAudioView) {
          MessageAudioView view = (MessageAudioView) v;

          // A seek matches views by the item's startTime rather than by an event id.
          if (event.item.startTime == view.messageKey) {
            view.updateProgress(event.item);
            break;
          }
        }
      } catch (Exception e) {

      }
    }
  }

  public void onEvent(ErrorEvent event) {
    // A non-empty message is logged in preference to the throwable. If neither is present, nothing
    // is logged.
    if (!TextUtils.isEmpty(event.message)) {
      Crashlytics.log(event.message);
    } else if (event.throwable != null) {
      Crashlytics.logException(event.throwable);
    }
  }

  @Override @OnClick(R.id.page_down) public void onScrollDownClick(View v) {
    // Hides the button and jumps to the last adapter position.
    v.setVisibility(View.GONE);
    messagesView.scrollToPosition(adapter.getItemCount() - 1);
  }

  @OnClick(R.id.attach_button) public void onAttachmentClick() {
    // The popup is anchored to the attach button with right gravity. Its clicks go to
    // handleAttachMenuItem.
    PopupMenu popup = new PopupMenu(this, attachButton,
        Gravity.RIGHT, true, true);
    MenuInflater inflater = popup.getMenuInflater();
    inflater.inflate(R.menu.conversation_attach_popup, popup.getMenu());
    popup.setOnMenuItemClickListener(ConversationMenuItemClickListener.create(this));

    popup.show();
  }

  boolean handleAttachMenuItem(MenuItem item) {
    // The camera needs camera and storage permissions; the gallery needs storage only. Returning
    // false leaves other items unhandled.
    if (item.getItemId() == R.id.menu_camera) {
      if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
          != PackageManager.PERMISSION_GRANTED
          || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
          != PackageManager.PERMISSION_GRANTED) {
        requestCameraPermissions();
      } else {
        CameraCapture.launchCamera(this);
      }
    } else if (item.getItemId() == R.id.menu_gallery) {
      if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
          != PackageManager.PERMISSION_GRANTED) {
        requestStoragePermission();
      } else {
        ImageCropper.openGallery(this);
      }
    } else {
      return false;
    }
    return true;
  }

  @Override public void onAvatarClicked(Message message) {
    // Tapping your own avatar opens your profile. Any other avatar opens the partner's detailed
    // profile, with the toolbar title and colour.
    if (message.getUserId() == dataManager.getUserId()) {
      Navigator.openUserProfile(this, dataManager, message.getUserId(), messageEdit);
    } else {
      User you = conversation.getParticipants().get(0);
      Navigator.openProfileWithDetails(this, dataManager, you.getId(),
          toolbar.getTitle().toString(), you.getGender(), you.getColor(), you.getProfileUrl(),
          messageEdit);
    }
  }

  @Override public void onMessageBubbleClicked(Message message, BaseMessageView messageView,
      int position) {
    // Status 0 ignores the tap. Status -1 offers resend or delete. Type 2 opens the message view.
    // Types 3 and 1000 toggle audio playback in the tapped view.
    if (message.getStatus() == 0) return;

    if (message.getStatus() == -1) {
      new android.support.v7.app.AlertDialog.Builder(this).setTitle(R.string.message_sent_failed)
          .setMessage(R.string.resend_this_message)
          .setPositiveButton(R.string.btn_resend, MessageDeleteDialogClickListener.create(this, message, position))
          .setNegativeButton(R.string.btn_delete,
              MessageActionDialogClickListener.create(this, message, position))
          .show();
    } else if (message.getType() == 2) {
      Navigator.openMessage(this, message.getId());
    } else if (message.getType() == 3 || message.getType() == 1000) {
      onAudioControlClick(message, (MessageAudioView) messageView);
    }
  }

  final void onResendConfirmed(Message message, int position, DialogInterface dialog, int which) {
    // Status is reset to 0 in a transaction before the row is refreshed. The message is then
    // resent with its existing id, type and content.
    realm.beginTransaction();
    message.setStatus(0);
    realm.commitTransaction();
    onItemInserted(position);
    sendMessage(message.getId(), message.getType(), message.getContent());
  }

  final void onDeleteMessageConfirmed(Message message, int position, DialogInterface dialog,
      int which) {
    realm.beginTransaction();
    // The message is removed from Realm inside a transaction before the list position is
    // refreshed.
    message.removeFromRealm();
    realm.commitTransaction();

    onItemUpdated(position);
  }

  @Override public void onAudioProgress(long messageKey, float progress) {
    Timber.d("onDrag id=%d progress=%.2f", messageKey, progress);
    // Forwards a drag on an audio message's progress to the player as a seek.
    AudioManager.getInstance(this).seekTo(messageKey, progress);
  }

  @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // Only the send action sends. Returning true consumes every editor action, so the keyboard
    // does not handle them itself.
    if (actionId == EditorInfo.IME_ACTION_SEND) {
      onSendMessage();
    }
    return true;
  }

  void updateSendButton(Editable text) {
    // A null text leaves the state unchanged. Non-empty text switches to send mode only once: it
    // drops the touch listener, cancels any recording and shows the send icon. Empty text always
    // returns to mic mode and reinstalls the listener.
    if (text != null) {
      if (text.toString().length() > 0) {
        if (showMicButton) {
          showMicButton = false;
          sendButton.setOnTouchListener(null);
          if (loadingMore) {
            stopRecording(true);
          }
          sendButton.setImageResource(toolbarIsLight ? R.drawable.ic_send_dkgray_24dp
              : R.drawable.ic_send_light);
        }
      } else {
        showMicButton = true;
        sendButton.setOnTouchListener(this);
        sendButton.setImageResource(toolbarIsLight ? R.drawable.ic_mic_dkgray_24dp
            : R.drawable.ic_mic_white_24dp);
      }
    }
  }

  @OnClick(R.id.send_button) public void onSendMessage() {
    String message = messageEdit.getText().toString();
    // Text is sent only in send mode. The input is cleared before a new message with a random UUID
    // is inserted, along with its text as the summary.
    if (!showMicButton && !TextUtils.isEmpty(message)) {
      messageEdit.setText("");
      Message msg =
          Message.newInstance(UUID.randomUUID().toString(), conversation.getId(),
              dataManager.getSession().userId, 1, 0, message);
      insertMessage(msg, message);
    }
  }

  private void sendVoiceMessage(PlaybackItem item) {
    // A voice file deleted in the meantime shows a toast instead of being sent. The message stores
    // the file path and endTime as a string. The summary formats endTime as mm:ss, so 65000 ms is
    // shown as 01:05.
    if (new File(item.uri).exists()) {
      Message msg =
          Message.newInstance(UUID.randomUUID().toString(), conversation.getId(),
              dataManager.getSession().userId, 3, 0,
              item.uri, Long.toString(item.endTime));
      insertMessage(msg, getString(R.string.message_voice_sent) + String.format(" %02d:%02d",
          item.endTime / 1000 / 60, item.endTime / 1000 % 60));
    } else {
      ToastUtils.show(this, "Voice message has been deleted.");
    }
  }

  private void sendPhotoMessage(File resultUri) {
    // The cropped file's absolute path is stored in both content fields. If the file is missing,
    // nothing is sent and no error is shown.
    if (resultUri.exists()) {
      Message msg =
          Message.newInstance(UUID.randomUUID().toString(), conversation.getId(),
              dataManager.getSession().userId, 2, 0,
              resultUri.getAbsolutePath(), resultUri.getAbsolutePath());
      insertMessage(msg, getString(R.string.message_photo_sent));
    }
  }

  private void colorBars(int baseColor) {
    getSupportActionBar().setBackgroundDrawable(new ColorDrawable(baseColor));
    // Status bar colouring needs API 21, so older devices only get the coloured action bar.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().setStatusBarColor(ColorUtils.darken(baseColor));
    }
  }
}
