/*
 * Plain enum of five user roles with no data attached.
 */
package com.renrorix.apps.votox.data.model.reasons;

public enum UserRole {

    ADMIN,
    NORMAL,
    PREMIUM,
    SPONSORED,
    UNKNOWN
}
