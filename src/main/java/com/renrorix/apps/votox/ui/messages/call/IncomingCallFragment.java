/*
 * Shows the ringing or connecting screen before a call is live. The arguments choose between the
 * incoming layout, with accept and reject controls, and the outgoing layout, which starts at a
 * connecting status. onStart loads the peer's avatar and starts the ripple. Accept or reject stops
 * the ringing and notifies the listener inherited from RtcIncomingFragment. startTimer turns the
 * status text into an elapsed-time clock, and onDestroyView releases both the timer and the
 * ringtone.
 */
package com.renrorix.apps.votox.ui.messages.call;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.VotoxApplication;
import com.renrorix.apps.votox.data.model.realm.persist.User;
import com.renrorix.apps.votox.ui.widget.RingingRippleView;
import com.renrorix.apps.votox.util.AvatarLoader;
import com.renrorix.libs.rtc.RtcIncomingFragment;
import com.renrorix.libs.rtc.core.RingtonePlayer;
import com.squareup.picasso.Picasso;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class IncomingCallFragment extends RtcIncomingFragment {

  @Inject Picasso picasso;
  @Inject RingtonePlayer ringtone;

  @Bind(R.id.incoming_call_controls)   View incomingCallControls;
  @Bind(R.id.incoming_call_ripple)     RingingRippleView ringingRipple;
  @Bind(R.id.incoming_call_profile)    ImageView incomingProfile;
  @Bind(R.id.incoming_call_status)     TextView incomingStatusText;

  private Subscription timerSubscription;
  /**
   * Once true, later onStart calls skip injection, avatar loading and restarting the ripple.
   */
  private boolean timerStarted = false;
  private boolean videoCall;
  private boolean incomingCall;

  /**
   * The argument keys match the ones onCreate reads back.
   */
  public static IncomingCallFragment newInstance(boolean videoCall, boolean incomingCall) {
    final IncomingCallFragment f = new IncomingCallFragment();
    final Bundle b = new Bundle();
    b.putBoolean("video.call", videoCall);
    b.putBoolean("incoming.call", incomingCall);
    f.setArguments(b);
    return f;
  }

  @Override public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle b = getArguments();
    if (b != null) {
      videoCall = b.getBoolean("video.call");
      incomingCall = b.getBoolean("incoming.call");
    }
  }

  @Override public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    final int layout;
    // Incoming calls get the accept and reject layout; outgoing ones get the connecting layout.
    if (incomingCall) {
      layout = R.layout.call_incoming_fragment;
    } else {
      layout = R.layout.call_voice_fragment;
    }
    final View v = inflater.inflate(layout, container, false);
    // Voice calls get a fixed background; video calls keep the layout's own.
    if (!videoCall) {
      v.setBackgroundResource(R.drawable.incoming_voice_background);
    }
    ButterKnife.bind(this, v);
    // Hiding the controls for outgoing calls also turns both click handlers into no-ops, since
    // each checks for visibility.
    if (!incomingCall) {
      incomingStatusText.setText(R.string.call_connecting);
      incomingCallControls.setVisibility(View.GONE);
    } else {
      incomingStatusText.setText(videoCall ? R.string.call_incoming_video_call : R.string.call_incoming_voice_call);
    }
    return v;
  }

  @Override public void onStart() {
    super.onStart();
    // Injection happens here, so picasso and ringtone stay null until the first onStart.
    if (!timerStarted) {
      User account = ((CallActivity) getActivity()).getPeer();
      VotoxApplication.from(getActivity())
        .getComponent()
        .injectIncomingCallFragment(this);
      AvatarLoader.loadAvatar(incomingProfile, picasso, account.getNickname(), account.getColor(), account.getProfileUrl(), false);
      // The ripple view is optional and absent from some layouts.
      if (ringingRipple != null) {
        ringingRipple.setColor(account.getColor());
        ringingRipple.start();
      }
    }
  }

  @Override public void onDestroyView() {
    // Stops the tick stream so it no longer writes to the status text; ringtone is null-checked
    // because injection may not have run yet.
    if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
      timerSubscription.unsubscribe();
    }
    if (ringtone != null) {
      ringtone.stop();
    }
    super.onDestroyView();
    ButterKnife.unbind(this);
  }

  @OnClick(R.id.btn_call_accept) public void onCallAccpetClick() {
    // Acts only while the controls are visible; hiding them right away makes a second tap, or a
    // tap on the other button, do nothing.
    if (listener != null && incomingCallControls.getVisibility() == View.VISIBLE) {
      ringtone.stop();
      if (ringingRipple != null) {
        ringingRipple.stop();
      }
      incomingCallControls.setVisibility(View.INVISIBLE);
      incomingStatusText.setText(R.string.call_connecting);
      listener.onCallAnswered();
    }
  }

  @OnClick(R.id.btn_call_reject) public void onCallRejectClick() {
    if (listener != null && incomingCallControls.getVisibility() == View.VISIBLE) {
      ringtone.stop();
      if (ringingRipple != null) {
        ringingRipple.stop();
      }
      incomingCallControls.setVisibility(View.INVISIBLE);
      incomingStatusText.setText(R.string.call_rejected);
      listener.onCallRejected();
    }
  }

  /**
   * Marks the timer as started, then subscribes to an interval that emits 0, 1, 2 and so on at
   * once and then once a second, with an IncomingCallTimeSubscriber built for this fragment.
   */
  public void startTimer() {
    timerStarted = true;
    // ticks once a second on the main thread
    timerSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
      .subscribe(IncomingCallTimeSubscriber.create(this));
  }

  /**
   * Formats seconds as two-digit minutes and seconds, so 125 gives "02:05"; minutes are not
   * capped, so 3725 gives "62:05". This is skipped once the view is unbound.
   */
  void showElapsedTime(final Long time) {
    if (incomingStatusText != null) {
      incomingStatusText.setText(String.format("%02d:%02d", time / 60, time % 60));
    }
  }

  /**
   * The null check covers calls made after the view is unbound.
   */
  public void setStatus(String status) {
    if (incomingStatusText != null) {
      incomingStatusText.setText(status);
    }
  }
}
