/*
 * Dialog click callback that holds an EchoListFragment and passes every click, with the dialog and
 * clicked button index, to the fragment's deleteAll method.
 */
package com.renrorix.apps.votox.ui.echo;

import android.content.DialogInterface;

final class EchoListDeleteClickListener implements DialogInterface.OnClickListener {

    private final EchoListFragment fragment;

    private EchoListDeleteClickListener(EchoListFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnClickListener create(EchoListFragment fragment) {
        return new EchoListDeleteClickListener(fragment);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.deleteAll(dialogInterface, i);
    }
}
