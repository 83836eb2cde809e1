package com.renrorix.apps.votox.util;

/**
 * Opens the app's screens: one static method per destination, each starting the screen its name
 * says with the extras that screen reads.
 */
public class Navigator {

    // Main, account, settings and shop.

    // Talks: details, comments, likers, compose, report, notifications.

    // Messages, echoes and calls.

    // Profiles.

}
