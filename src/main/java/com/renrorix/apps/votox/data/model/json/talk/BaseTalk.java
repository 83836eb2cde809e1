/*
 * Public data holder with a long id and an int type, without behavior.
 */
package com.renrorix.apps.votox.data.model.json.talk;

@SuppressWarnings("unused")
public class BaseTalk {

    public long id;
    public int type;
}
