/*
 * Empty request type with no fields or methods declared.
 */
package com.renrorix.apps.votox.data.model.json.request.talk;

public class TalkRequest {
}
