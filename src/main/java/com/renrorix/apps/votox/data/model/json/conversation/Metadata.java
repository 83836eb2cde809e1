/*
 * Empty base type that AudioMetadata extends to add its metadata fields.
 */
package com.renrorix.apps.votox.data.model.json.conversation;

@SuppressWarnings("unused")
public class Metadata {}
