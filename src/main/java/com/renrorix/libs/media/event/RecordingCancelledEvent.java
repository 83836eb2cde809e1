package com.renrorix.libs.media.event;

/**
 * Posted when a recording ends without a result: the recorder could not start or failed while
 * recording.
 */
public class RecordingCancelledEvent {
}
