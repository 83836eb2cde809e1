/*
 * Creates the networking, image, JSON and storage objects the app injects, mostly by constructing
 * them around the Application. buildHttpClient sets up OkHttp with 10-second timeouts,
 * RetryInterceptor and a 50 MB disk cache. proceedWithRetry is the body that RetryInterceptor runs
 * for each request. providePicasso downloads images through a given client and reports failures
 * via ImageLoadErrorLogger, which calls back into logImageLoadError.
 */
package com.renrorix.apps.votox.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.SoundPlayer;
import com.renrorix.apps.votox.data.adapters.ParserTypeAdapter;
import com.renrorix.apps.votox.data.adapters.ValueParserTypeAdapter;
import com.renrorix.apps.votox.util.RealmUtils;
import com.renrorix.apps.votox.util.html.transform.BlurTransform;
import com.renrorix.apps.votox.util.html.transform.BorderedCircleTransform;
import com.renrorix.libs.rtc.core.RingtonePlayer;
import com.renrorix.libs.rtc.core.RtcClient;
import com.renrorix.location.LocationProvider;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import timber.log.Timber;

import io.realm.RealmObject;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import com.jakewharton.byteunits.DecimalByteUnit;
import io.realm.Realm;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;

public final class NetworkModule {
    /**
     * These are decimal megabytes: 50 × 1,000,000 = 50,000,000 bytes, well inside int range. This
     * value caps the HTTP disk cache.
     */
    static final int cacheSize = (int) DecimalByteUnit.MEGABYTES.toBytes(50);

    static void logImageLoadError(Picasso picasso, Uri uri, Exception e) {
        Timber.e(e, "Failed to load image: %s", uri);
    }

    /**
     * Every call creates a new client and a new Cache over the same "http" directory, so any two
     * clients built here point at one directory.
     */
    static OkHttpClient buildHttpClient(Application context) {
        OkHttpClient httpClient = new OkHttpClient();
        httpClient.setConnectTimeout(10, TimeUnit.SECONDS);
        httpClient.setReadTimeout(10, TimeUnit.SECONDS);
        httpClient.setWriteTimeout(10, TimeUnit.SECONDS);

        // Registered as an application interceptor, so the retry loop wraps the whole call chain,
        // including the cache lookup.
        httpClient.interceptors().add(RetryInterceptor.getInstance());
        // Install an HTTP cache in the application cache directory.
        File cacheDir = new File(context.getCacheDir(), "http");
        httpClient.setCache(new Cache(cacheDir, cacheSize));
        return httpClient;
    }

    // Tries the request up to three times; waits a random moment after an unknown host.
    static Response proceedWithRetry(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Counts the attempts made; the finally block increments it after every attempt, including
        // one that ends in break.
        int tryCount = 0;
        boolean gotResponse = false;

        Response response = null;
        Exception lastError = null;
        // Stops at the first response of any HTTP status, so a 500 is returned as is. Only thrown
        // exceptions cause another attempt, up to 3 in total.
        while (!gotResponse && tryCount < 3) {
            try {
                response = chain.proceed(request);

                gotResponse = true;
            } catch (Exception e) {
                lastError = e;
                if (e instanceof UnknownHostException) {
                    try {
                        // Blocks the calling thread for 500 to 2499 ms, since nextInt(2000) gives
                        // 0 to 1999 and 500 is added. Other exceptions are retried immediately.
                        Thread.sleep(new Random().nextInt(2000) + 500);
                    } catch (InterruptedException interrupted) {
                        // The flag is kept and the retries end.
                        Thread.currentThread().interrupt();
                        break;
                    }
                }

                // tryCount is still the 0-based attempt index here because the increment happens
                // in finally, so the third failure logs 2.
                Timber.e(e, "Request is not successful - %d", tryCount);
            } finally {
                tryCount++;
            }
        }

        // chain.proceed throws only an IOException or an unchecked exception.
        if (!gotResponse) {
            // Rethrows the last failure. After an interrupted sleep, this is the
            // UnknownHostException that triggered the wait.
            if (lastError instanceof IOException) {
                throw (IOException) lastError;
            }
            throw (RuntimeException) lastError;
        }

        return response;
    }

    SharedPreferences provideSharedPreferences(Application application) {
        // MODE_PRIVATE makes the "votox" preferences file accessible only to this app.
        return application.getSharedPreferences("votox", Context.MODE_PRIVATE);
    }

    Gson provideGson() {
        // Instant and LocalDate values go through the two custom adapters; all other types use
        // Gson's defaults.
        return new GsonBuilder()
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        // Drops any field whose f.getDeclaringClass() equals RealmObject.class. No class is ever skipped as
                        // a whole.
                        return f.getDeclaringClass().equals(RealmObject.class);
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                .registerTypeAdapter(Instant.class, new ParserTypeAdapter())
                .registerTypeAdapter(LocalDate.class, new ValueParserTypeAdapter())
                .create();
    }

    OkHttpClient createHttpClient(Application application) {
        return buildHttpClient(application);
    }

    Picasso providePicasso(Application application, OkHttpClient client) {
        // Images are fetched through the passed-in client, so they share its timeouts, retry
        // interceptor and cache.
        return new Picasso.Builder(application)
                .downloader(new OkHttpDownloader(client))
                .listener(ImageLoadErrorLogger.getInstance())
                .build();
    }

    BorderedCircleTransform provideImageLoader(Application application) {
        return new BorderedCircleTransform(application);
    }

    BlurTransform provideImageCache(Application application) {
        return new BlurTransform(application, 7);
    }

    LocationProvider provideConnectivityMonitor(Application application) {
        return new LocationProvider(application);
    }

    SessionManager provideUserSession(Application application) {
        return new SessionManager(application);
    }

    Realm provideRealm(Application application) {
        return RealmUtils.getRealm(application);
    }

    RtcClient provideRtcClient(Application application) {
        return new RtcClient(application);
    }

    RingtonePlayer provideRtcManager(Application application) {
        return new RingtonePlayer(application);
    }

    SoundPlayer provideDataStore(Application application) {
        return new SoundPlayer(application);
    }
}
