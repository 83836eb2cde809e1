/*
 * Shows one user's profile as a RecyclerView list, tinted with a color chosen by the caller,
 * inside a NewUserProfileActivity. userId and color arrive through the argument bundle from
 * newInstance and survive recreation through the saved-state bundle under the same keys. Once the
 * host activity exists, the fragment injects itself and builds a UserProfileAdapter from the
 * host's data. Row clicks either move the host's pager or go to block handling, which starts
 * BlockUserIntentService and shows a Snackbar.
 */
package com.renrorix.apps.votox.ui.profile;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.VotoxApplication;
import com.renrorix.apps.votox.data.model.realm.persist.User;

public class ProfileFragment extends Fragment implements ProfileItemListener {
  @Bind(R.id.profile_list) RecyclerView profileList;
  @Bind(R.id.progress) ProgressBar progress;
  private UserProfileAdapter adapter;
  private int color; private long userId;

  public static ProfileFragment newInstance(long userId, int color) {
    ProfileFragment fragment = new ProfileFragment();
    Bundle args = new Bundle();
    args.putLong("profile.userId", userId);
    args.putInt("profile.color", color);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Saved state takes priority over the arguments; a missing userId key gives -1 and a missing
    // color gives 0.
    if (savedInstanceState != null) {
      userId = savedInstanceState.getLong("profile.userId", -1L);
      color = savedInstanceState.getInt("profile.color");
    } else {
      userId = getArguments().getLong("profile.userId", -1L);
      color = getArguments().getInt("profile.color");
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.profile_fragment, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The host must be a NewUserProfileActivity, or this cast throws ClassCastException; the
    // host's session, blocked, realm and user fields feed the code below.
    NewUserProfileActivity activity = (NewUserProfileActivity) getActivity();
    VotoxApplication.from(activity).getComponent().injectProfileFragment(this);
    profileList.setLayoutManager(new LinearLayoutManager(activity));
    adapter = new UserProfileAdapter(getActivity(), this, activity.session, color, activity.blocked);
    profileList.setAdapter(adapter);
    // SRC_IN paints the spinner's indeterminate drawable in the profile color while keeping its
    // shape.
    progress.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    // The user is bound only when realm is non-null and isClosed() returns false. Otherwise the progress
    // bar stays visible.
    if (activity.realm != null && !activity.realm.isClosed()) {
      User user = activity.user;
      if (user != null) {
        adapter.bindUser(user);
        profileList.getAdapter().notifyDataSetChanged();
        progress.setVisibility(View.GONE);
      }
    }
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putLong("profile.userId", userId);
    outState.putInt("profile.color", color);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
  }

  @Override public void onItemClick(ProfileSingleLineItemView item, int position) {
    // Positions are compared with UserProfileAdapter's static indexes: liked talks scrolls the
    // pager to page 2 and talks to page 1, both smoothly; any other position apart from blockUser
    // does nothing.
    if (position == UserProfileAdapter.likedTalks) {
      ((NewUserProfileActivity) getActivity()).pager.setCurrentItem(2, true);
    } else if (position == UserProfileAdapter.talks) {
      ((NewUserProfileActivity) getActivity()).pager.setCurrentItem(1, true);
    } else if (position == UserProfileAdapter.blockUser) {
      // Clicking the block row reuses the switch handler with the item's current switchOn value,
      // so the click itself does not flip it.
      ProfileSwitchItem blockItem = (ProfileSwitchItem) adapter.getItem(position);
      onSwitchToggled(blockItem, position);
    }
  }

  @Override public void onSwitchToggled(ProfileSwitchItem switchItem, int position) {
    // userId 1 cannot be blocked: a Snackbar reports this, switchOn is set back to false, and no
    // service is started.
    if (userId == 1L) {
      Snackbar.make(profileList, R.string.admin_unblockable, Snackbar.LENGTH_SHORT).show();
      switchItem.switchOn = false;
      return;
    }
    BlockUserIntentService.start(getActivity(), userId, switchItem.switchOn);
    Snackbar.make(profileList, switchItem.switchOn ? R.string.user_blocked : R.string.user_unblocked,
        Snackbar.LENGTH_SHORT).show();
  }

  @Override public void onItemLongClick(ProfileSingleLineItemView item, int position) { /* ignored */ }
}
