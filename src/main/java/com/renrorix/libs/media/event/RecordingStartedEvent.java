package com.renrorix.libs.media.event;

/**
 * Posted when the recorder has started.
 */
public class RecordingStartedEvent {
}
