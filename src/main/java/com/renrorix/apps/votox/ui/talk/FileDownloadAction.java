package com.renrorix.apps.votox.ui.talk;

import java.io.File;

/**
 * Takes no value. When invoked, it calls cleanupDownload with the captured activity and the same
 * File instance.
 */
final class FileDownloadAction implements rx.c.a_2 {
    private final TalkDetailsActivity activity;
    private final File file;

    private FileDownloadAction(TalkDetailsActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    public static rx.c.a_2 create(TalkDetailsActivity activity, File file) {
        return new FileDownloadAction(activity, file);
    }

    @Override
    public void a() {
        TalkDetailsActivity.cleanupDownload(this.activity, this.file);
    }
}
