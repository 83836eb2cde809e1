/*
 * Dialog click callback that holds an EchoListFragment and passes any click, with the dialog and
 * button index, to the fragment's markAllRead method.
 */
package com.renrorix.apps.votox.ui.echo;

import android.content.DialogInterface;

final class EchoListUndoClickListener implements DialogInterface.OnClickListener {

    private final EchoListFragment fragment;

    private EchoListUndoClickListener(EchoListFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnClickListener create(EchoListFragment fragment) {
        return new EchoListUndoClickListener(fragment);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.markAllRead(dialogInterface, i);
    }
}
