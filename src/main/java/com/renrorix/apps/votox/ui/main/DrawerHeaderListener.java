package com.renrorix.apps.votox.ui.main;

import android.view.View;

/**
 * Receives clicks on the drawer header's photo, country and address.
 */
public interface DrawerHeaderListener {

    void onProfileClick(View view);

    void onLanguageClick(View view);

    void onAddressClick(View view);
}
