// Stand-in for Digits' com.digits.sdk.android.DigitsOAuthSigning: the OAuth Echo headers by which
// a backend verifies a Digits session. X-Auth-Service-Provider names the account endpoint; and
// X-Verify-Credentials-Authorization is an OAuth 1.0a header for a GET of that endpoint, signed
// with HMAC-SHA1 over the app's consumer secret and the session's token secret. oauth_token is the
// session's token, "<user id>-<random>" (see Digits).
package com.digits.sdk.android;

import android.util.Base64;

import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class DigitsOAuthSigning {

    static final String VERIFY_CREDENTIALS_URL = "https://api.digits.com/1.1/sdk/account.json";

    private final TwitterAuthConfig authConfig;
    private final TwitterAuthToken authToken;

    public DigitsOAuthSigning(TwitterAuthConfig authConfig, TwitterAuthToken authToken) {
        this.authConfig = authConfig;
        this.authToken = authToken;
    }

    public Map<String, String> getOAuthEchoHeadersForVerifyCredentials() {
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Auth-Service-Provider", VERIFY_CREDENTIALS_URL);
        headers.put("X-Verify-Credentials-Authorization", authorizationHeader("GET", VERIFY_CREDENTIALS_URL));
        return headers;
    }

    private String authorizationHeader(String method, String url) {
        byte[] nonce = new byte[16];
        new SecureRandom().nextBytes(nonce);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("oauth_consumer_key", authConfig.getConsumerKey());
        params.put("oauth_nonce", Base64.encodeToString(nonce, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
        params.put("oauth_signature_method", "HMAC-SHA1");
        params.put("oauth_timestamp", Long.toString(System.currentTimeMillis() / 1000L));
        params.put("oauth_token", authToken.token);
        params.put("oauth_version", "1.0");

        StringBuilder paramString = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (paramString.length() > 0) {
                paramString.append('&');
            }
            paramString.append(encode(param.getKey())).append('=').append(encode(param.getValue()));
        }
        String baseString = method + "&" + encode(url) + "&" + encode(paramString.toString());
        String key = encode(authConfig.getConsumerSecret()) + "&" + encode(authToken.secret);
        params.put("oauth_signature", sign(key, baseString));

        StringBuilder header = new StringBuilder("OAuth ");
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (header.length() > "OAuth ".length()) {
                header.append(", ");
            }
            header.append(encode(param.getKey())).append("=\"").append(encode(param.getValue())).append('"');
        }
        return header.toString();
    }

    private static String sign(String key, String baseString) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
            return Base64.encodeToString(mac.doFinal(baseString.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** RFC 3986 percent-encoding, as OAuth 1.0a wants it. */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
