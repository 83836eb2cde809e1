package org.webrtc;

import java.util.LinkedList;
import java.util.List;

/**
 * Stand-in for libjingle's org.webrtc.MediaConstraints: mandatory key/value pairs such as
 * OfferToReceiveAudio.
 */
public class MediaConstraints {

    public static class KeyValuePair {
        private final String key;
        private final String value;

        public KeyValuePair(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    public final List<KeyValuePair> mandatory = new LinkedList<>();

    /** The mandatory value of key, or null. */
    String get(String key) {
        for (KeyValuePair pair : mandatory) {
            if (pair.getKey().equals(key)) {
                return pair.getValue();
            }
        }
        return null;
    }
}
