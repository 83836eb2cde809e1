package com.renrorix.apps.votox.ui.talk;

import java.io.File;

import retrofit.client.Response;

import rx.functions.Func1;

/**
 * Maps a Retrofit response to a File by passing it, with the target file, to downloadVoice.
 */
final class ResponseMapper implements Func1<Response, File> {

    private final File file;

    private ResponseMapper(File file) {
        this.file = file;
    }

    public static Func1<Response, File> create(File file) {
        return new ResponseMapper(file);
    }

    @Override
    public File call(Response response) {
        return TalkListFragment.downloadVoice(file, response);
    }
}
