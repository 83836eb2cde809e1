package com.renrorix.libs.media.event;

/**
 * Posted when playing or recording fails.
 */
public class ErrorEvent {
    public final String message;
    public final Throwable throwable;

    public ErrorEvent(String message, Throwable throwable) {
        this.message = message;
        this.throwable = throwable;
    }
}
