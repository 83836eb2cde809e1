/*
 * Streams an HTTP response body into a file when the Observable is subscribed. create wraps an
 * instance; call casts the raw subscriber and runs writeToFile on the subscribing thread, which
 * makes the parent directory if needed, copies in chunks and closes both streams before
 * signalling.
 */
package com.renrorix.apps.votox.retry;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import retrofit.client.Response;

import rx.Observable;
import rx.Subscriber;

/**
 * Copies the response body into destination, then passes its absolute path to onNext and calls onCompleted; any
 * exception instead goes to onError alone.
 */
public class DownloadToFileOnSubscribe implements Observable.OnSubscribe {
    private final File destination;
    private final Response response;

    @Override
    public void call(Object subscriber) {
        writeToFile((Subscriber) subscriber);
    }

    public static Observable<String> create(File destination, Response response) {
        return Observable.create(new DownloadToFileOnSubscribe(destination, response));
    }

    public DownloadToFileOnSubscribe(File destination, Response response) {
        this.destination = destination;
        this.response = response;
    }

    public void writeToFile(Subscriber<? super String> subscriber) {
        // Each read moves at most 5120 bytes.
        final int bufferSize = 5120;

        InputStream input = null;
        OutputStream output = null;
        try {
            input = response.getBody().in();
            byte[] data = new byte[bufferSize];

            File dir = destination.getParentFile();
            // A destination with no parent makes getParentFile return null, so this throws and the
            // error goes to onError.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // An existing file at destination is overwritten from its start.
            output = new BufferedOutputStream(new FileOutputStream(destination));

            int count;
            while ((count = input.read(data)) != -1) {
                // Only count bytes are written, since the last read usually fills the buffer only
                // partly.
                output.write(data, 0, count);
            }
            output.flush();
        } catch (Exception e) {
            subscriber.onError(e);
            // Returning here keeps the path and onCompleted from following an error.
            return;
        } finally {
            // Close failures are swallowed, so they neither replace an earlier onError nor stop
            // the success signals.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignored) {
                }
            }
        }
        subscriber.onNext(destination.getAbsolutePath());
        subscriber.onCompleted();
    }
}
