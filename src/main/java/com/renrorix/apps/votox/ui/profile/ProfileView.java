package com.renrorix.apps.votox.ui.profile;

/**
 * Marks the profile screens (BaseProfileActivity); it declares no members.
 */
public interface ProfileView {
}
