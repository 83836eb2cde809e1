/*
 * Runnable that calls the static TalkComposeView.deleteFile with the path captured at creation. It
 * holds no view or activity reference.
 */
package com.renrorix.apps.votox.ui.talk;

final class ShowTextRunnable implements Runnable {
    private final String path;

    private ShowTextRunnable(String path) {
        this.path = path;
    }

    public static Runnable create(String path) {
        return new ShowTextRunnable(path);
    }

    @Override
    public void run() {
        TalkComposeView.deleteFile(this.path);
    }
}
