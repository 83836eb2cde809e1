package com.renrorix.apps.votox.data.model.json.response;

import org.a.a.g;

/**
 * The fields are public and mutable; talks and likedTalks read as zero when unset.
 */
public class RecentResponse {

    public g logined;
    public long talks, likedTalks;
}
