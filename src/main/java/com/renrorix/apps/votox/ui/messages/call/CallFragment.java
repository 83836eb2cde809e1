/*
 * Shows the screen for a live call. It reads the video and incoming flags from its arguments and
 * chooses which controls are visible. It fills the toolbar with the peer's profile summary and
 * distance. Taps on the mic, camera and speaker buttons flip state inherited from RtcCallFragment
 * and report the new value to its observer. The peer comes from the hosting CallActivity, so the
 * fragment must be attached to one, and the session manager is injected in onStart before its
 * first use there.
 */
package com.renrorix.apps.votox.ui.messages.call;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.VotoxApplication;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.model.realm.persist.User;
import com.renrorix.apps.votox.util.ProfileViews;
import com.renrorix.common.ui.DimensionUtils;
import com.renrorix.geo.format.AddressFormatter;
import com.renrorix.libs.rtc.RtcCallFragment;

import timber.log.Timber;

import javax.inject.Inject;

public class CallFragment extends RtcCallFragment implements View.OnClickListener {

  /**
   * Null until injection in onStart; it supplies the profile summary data and the viewer's
   * location for the distance subtitle.
   */
  @Inject SessionManager dataProvider;

  /**
   * Peer nickname cached in onStart for the fallback toolbar title.
   */
  private String nickname;

  @Bind(R.id.toolbar) Toolbar toolbar;
  @Bind(R.id.call_controls) View callControls;

  @Bind(R.id.btn_switch_mic) ImageButton micSwitchButton;
  @Bind(R.id.btn_call_end)  ImageButton callEndButton;
  @Bind(R.id.btn_switch_camera) ImageButton cameraSwitchButton;
  @Bind(R.id.btn_switch_speaker) ImageButton speakerSwitchButton;

  /**
   * Both flags stay false when the fragment has no arguments.
   */
  private boolean videoCall;
  private boolean incomingCall;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle b = getArguments();
    if (b != null) {
      videoCall = b.getBoolean("video.call");
      incomingCall = b.getBoolean("incoming.call");
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.call_fragment, container, false);
    ButterKnife.bind(this, view);
    toolbar.setNavigationOnClickListener(this);
    // For incoming calls the controls start hidden, and showCallControls reveals them again.
    if (incomingCall) {
      callControls.setVisibility(View.GONE);
    } else {
      callControls.setVisibility(View.VISIBLE);
    }
    // Video calls swap the speaker toggle for the camera toggle; voice calls show the speaker
    // toggle instead.
    if (videoCall) {
      speakerSwitchButton.setVisibility(View.GONE);
      cameraSwitchButton.setVisibility(View.VISIBLE);
    } else {
      speakerSwitchButton.setVisibility(View.VISIBLE);
      cameraSwitchButton.setVisibility(View.GONE);
    }
    return view;
  }

  @Override public void onStart() {
    super.onStart();
    // This cast throws unless the host activity is a CallActivity.
    User account = ((CallActivity) getActivity()).getPeer();
    VotoxApplication.from(getActivity())
      .getComponent()
      .injectCallFragment(this);
    nickname = account.getNickname();
    toolbar.setTitle(ProfileViews.profileSummary(account.getNickname(), account.getBirthday(), dataProvider, getResources()));
    // Styling assumes the toolbar's second child is the title TextView; any other layout throws
    // into the catch, which sets a plain title instead.
    try {
      // the toolbar's title view
      TextView profileTitle = ((TextView) toolbar.getChildAt(1));
      profileTitle.setCompoundDrawablePadding(DimensionUtils.dpToPx(getActivity(), 4.0F));
      ProfileViews.setDefaultGenderIcon(profileTitle, account.getGender(), getResources());
    } catch (Exception e) {
      Timber.e(e, "Failed to set a beautiful toolbar title");
      // A gender starting with "M" gets the short male label and any other value the female label,
      // followed by a space and the nickname.
      toolbar.setTitle(getString(account.getGender().startsWith("M") ? R.string.gender_male_short : R.string.gender_female_short) + " " + nickname);
    }
    final StringBuilder title = new StringBuilder(30);
    final Double peerLat = account.getLatitude();
    final Double peerLon = account.getLongitude();
    final String peerCity = account.getAddress();
    // The subtitle is set only when the peer has both coordinates; otherwise the toolbar keeps its
    // existing subtitle.
    if (peerLon != null && peerLat != null) {
      if (dataProvider.getLocation() != null) {
        // Distance text from the viewer's location to the peer, then ", " and the peer's city when
        // that is non-empty.
        title.append(AddressFormatter.format(dataProvider.getLocation(), peerLat, peerLon));
        if (!TextUtils.isEmpty(peerCity)) {
          title.append(", ").append(peerCity);
        }
        toolbar.setSubtitle(title.toString());
      } else {
        // The peer's position is known but the viewer's location is not, so the GPS-disabled
        // message is shown instead.
        toolbar.setSubtitle(getString(R.string.error_gps_disabled));
      }
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Clears the bound view fields so they are not held after the view is destroyed.
    ButterKnife.unbind(this);
  }

  /**
   * micMuted, cameraRear and speakerOn are inherited; each handler flips one, tells the observer
   * the new value, then sets the icon on the tapped button.
   */
  @OnClick(R.id.btn_switch_mic) void onMicSwitchClick(View v) {
    micMuted = !micMuted;
    observer.onMicToggled(micMuted);
    // An unmuted mic shows the mic icon and a muted one the mic-off icon.
    int drawable = !micMuted
      ? R.drawable.ic_mic_white_24dp
      : R.drawable.ic_mic_off_white_24dp;
    ((ImageButton) v).setImageResource(drawable);
  }

  /**
   * Hanging up is left entirely to the observer; no state changes here.
   */
  @OnClick(R.id.btn_call_end) void onCallEndClick(View v) {
    observer.onHangUp();
  }

  @OnClick(R.id.btn_switch_camera) void onCameraSwitchClick(View v) {
    cameraRear = !cameraRear;
    observer.onCameraToggled(cameraRear);
    // The front-camera icon is shown while the rear camera is off, and the rear icon once it is
    // on.
    int drawable = !cameraRear
      ? R.drawable.ic_camera_front_white_24dp
      : R.drawable.ic_camera_rear_white_24dp;
    ((ImageButton) v).setImageResource(drawable);
  }

  @OnClick(R.id.btn_switch_speaker) void onSpeakerSwitchClick(View v) {
    speakerOn = !speakerOn;
    observer.onSpeakerToggled(speakerOn);
    // The speakerphone icon is shown while the speaker is on, and the other icon while it is off.
    int drawable = speakerOn
      ? R.drawable.ic_speaker_phone_white_24dp
      : R.drawable.ic_phonelink_ring_white_24dp;
    ((ImageButton) v).setImageResource(drawable);
  }

  @Override public void onClick(View v) {

  }

  /**
   * Reverses the hiding done in onCreateView for incoming calls; it needs the view to be bound.
   */
  public void showCallControls() {
    callControls.setVisibility(View.VISIBLE);
  }
}
