/*
 * Base type holding one mutable Instant timestamp for subclasses to inherit.
 */
package com.renrorix.apps.votox.data.model.json.response;

import org.threeten.bp.Instant;

public class TimestampResponse {

    public Instant timestamp;
}
