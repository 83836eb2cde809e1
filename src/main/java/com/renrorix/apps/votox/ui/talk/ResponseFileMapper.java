/*
 * Maps each retrofit Response to the result of the static TalkDetailsActivity.writeVoiceFile for
 * the file captured at creation, and sends that result downstream.
 */
package com.renrorix.apps.votox.ui.talk;

import java.io.File;

import retrofit.client.Response;

final class ResponseFileMapper implements rx.functions.Func1 {
    private final File file;

    private ResponseFileMapper(File file) {
        this.file = file;
    }

    public static rx.functions.Func1 create(File file) {
        return new ResponseFileMapper(file);
    }

    @Override
    public Object call(Object response) {
        return TalkDetailsActivity.writeVoiceFile(this.file, (Response) response);
    }
}
