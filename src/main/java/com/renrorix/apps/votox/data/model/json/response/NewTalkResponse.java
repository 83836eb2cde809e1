/*
 * Adds a Talk to PointResponse; the one-argument constructor leaves talk null, and the
 * two-argument one sets it.
 */
package com.renrorix.apps.votox.data.model.json.response;

import com.renrorix.apps.votox.data.model.realm.cache.Talk;

public class NewTalkResponse extends PointResponse {

    public Talk talk;

    public NewTalkResponse(int point) {
        super(point);
    }


    public NewTalkResponse(int point, Talk talk) {
        super(point);
        this.talk = talk;
    }
}
