/*
 * Holds one immutable int point, set once by the constructor.
 */
package com.renrorix.apps.votox.data.model.json.response;

public class PointResponse {

    public final int point;

    public PointResponse(int point) {
        this.point = point;
    }
}
