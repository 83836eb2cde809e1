/*
 * Extracts details from a failed Retrofit call by reading the error response body as UTF-8 and
 * parsing it as a JSON object. Each accessor reparses the body and returns its field, or a fixed
 * default when there is no response, no body or no valid JSON.
 */
package com.renrorix.apps.votox.util;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import okio.Buffer;
import timber.log.Timber;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RetrofitErrors {

  public static String readBody(Response response) {
    // Network errors carry no response or body
    if (response == null || response.getBody() == null) {
      return null;
    }
    String message = null;
    Buffer reader = null;
    try {
      reader = new Buffer();
      // Copies the whole body stream into the okio Buffer before decoding; a read failure is
      // logged and leaves the result null.
      reader.readFrom(response.getBody().in());
      message = reader.readUtf8();
    } catch (IOException e) {
      Timber.e(e, "Failed to read message");
    } finally {
      if (reader != null) {
        reader.close();
      }
    }
    return message;
  }

  public static JSONObject parseErrorJson(RetrofitError error) {
    try {
      String message = readBody(error.getResponse());

      if (message != null) {
        // An empty or non-JSON body throws JSONException, which is logged and yields null.
        return new JSONObject(message);
      } else {
        return null;
      }

    } catch (JSONException e) {
      Timber.e(e, "Failed to parse json");
    }

    return null;
  }

  public static int retrySeconds(RetrofitError error) {
    JSONObject json = parseErrorJson(error);

    return json != null ? json.optInt("seconds", 60) : 60;
  }

  public static int retryMinutes(RetrofitError error) {
    JSONObject json = parseErrorJson(error);

    return json != null ? json.optInt("minutes", 30) : 60;
  }

  public static int maxAttempts(RetrofitError error) {
    JSONObject json = parseErrorJson(error);

    return json != null ? json.optInt("maximum", 3) : 3;
  }

  public static String errorWord(RetrofitError error) {
    JSONObject json = parseErrorJson(error);

    return json != null ? json.optString("word", "") : "";
  }

}
