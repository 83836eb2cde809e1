/*
 * Declares an empty final class with no members of its own.
 */
package com.renrorix.apps.votox;

public final class VotoxHolder {
}
