/*
 * Adds a mutable firstTime flag to PointResponse; the one-argument constructor leaves it false by
 * Java default.
 */
package com.renrorix.apps.votox.data.model.json.response;

public class FirstTimeResponse extends PointResponse {

    public boolean firstTime;

    public FirstTimeResponse(int point) {
        super(point);
    }

    public FirstTimeResponse(int point, boolean firstTime) {
        super(point);
        this.firstTime = firstTime;
    }

}
