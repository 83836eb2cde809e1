package com.renrorix.apps.votox.data.model.json.response;

import org.a.a.g;

/**
 * Subclass constructors never set timestamp, so it is null until assigned.
 */
public class TimestampResponse {

    public g timestamp;
}
