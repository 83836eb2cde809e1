package com.renrorix.apps.votox.ui.talk;

import java.io.File;

import retrofit.client.Response;

import rx.Observable;
import rx.functions.Func1;

/**
 * Passes a Retrofit response, with the target file, to downloadVoice, which emits the file's path.
 */
final class ResponseMapper implements Func1<Response, Observable<String>> {

    private final File file;

    private ResponseMapper(File file) {
        this.file = file;
    }

    public static Func1<Response, Observable<String>> create(File file) {
        return new ResponseMapper(file);
    }

    @Override
    public Observable<String> call(Response response) {
        return TalkListFragment.downloadVoice(file, response);
    }
}
