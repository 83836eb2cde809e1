/*
 * Holds a login Instant and two long counts, talks and likedTalks.
 */
package com.renrorix.apps.votox.data.model.json.response;

import org.threeten.bp.Instant;

public class RecentResponse {

    public Instant logined;
    public long talks, likedTalks;
}
