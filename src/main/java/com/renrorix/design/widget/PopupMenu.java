/*
 * Builds a popup menu on the support library's MenuBuilder and MenuPopupHelper. Callers fill
 * getMenu(), by hand or through getMenuInflater(), set a listener and call show(). A selected item
 * comes back through the MenuBuilder callback and is handed to the listener.
 */
package com.renrorix.design.widget;

import android.content.Context;
import android.support.v7.appcompat.R;
import android.support.v7.view.SupportMenuInflater;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

/**
 * A menu that pops up at an anchor view, like the support library's, that can also show its items'
 * icons. With overflowOnly, items meant for an action bar stay out of it.
 */
public class PopupMenu implements MenuBuilder.Callback {

    private final Context context;
    private final MenuBuilder menu;
    private final MenuPopupHelper popup;
    private OnMenuItemClickListener listener;

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    public PopupMenu(Context context, View anchor, int gravity, boolean forceShowIcon, boolean overflowOnly) {
        this.context = context;
        menu = new MenuBuilder(context);
        // Registering as the menu's callback is what routes item selections to onMenuItemSelected.
        menu.setCallback(this);
        // The fourth argument is the helper's overflowOnly flag; popupMenuStyle is the appcompat
        // attribute the popup takes its style from.
        popup = new MenuPopupHelper(context, menu, anchor, overflowOnly, R.attr.popupMenuStyle);
        popup.setGravity(gravity);
        popup.setForceShowIcon(forceShowIcon);
    }

    public Menu getMenu() {
        return menu;
    }

    public MenuInflater getMenuInflater() {
        // Each call makes a new inflater; inflating into getMenu() adds items to the same
        // MenuBuilder.
        return new SupportMenuInflater(context);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        popup.show();
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // Without a listener the selection is reported as not handled.
        return listener != null && listener.onMenuItemClick(item);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
    }
}
