/*
 * Calls cleanupDownload on the captured activity for the file fixed at creation. As an Action0 it
 * receives no arguments, so the file has to be captured up front.
 */
package com.renrorix.apps.votox.ui.talk;

import java.io.File;

final class FileDownloadAction implements rx.functions.Action0 {
    private final TalkDetailsActivity activity;
    /**
     * Fixed per instance; each run cleans up this same file.
     */
    private final File file;

    private FileDownloadAction(TalkDetailsActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    public static rx.functions.Action0 create(TalkDetailsActivity activity, File file) {
        return new FileDownloadAction(activity, file);
    }

    @Override
    public void call() {
        this.activity.cleanupDownload(this.file);
    }
}
