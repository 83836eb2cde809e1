/*
 * Fieldless marker class; receivers can tell it apart only by its type.
 */
package com.renrorix.apps.votox.event;

public class AttachmentAddedEvent {
}
