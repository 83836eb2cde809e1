package com.renrorix.apps.votox.ui.talk;

import java.io.File;

import retrofit.client.Response;

/**
 * Maps each Retrofit Response to the result of writeVoiceFile for the captured File.
 */
final class ResponseFileMapper implements rx.c.f {
    private final File file;

    private ResponseFileMapper(File file) {
        this.file = file;
    }

    public static rx.c.f create(File file) {
        return new ResponseFileMapper(file);
    }

    @Override
    public Object a(Object response) {
        return TalkDetailsActivity.writeVoiceFile(this.file, (Response) response);
    }
}
