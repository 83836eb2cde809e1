package io.realm;

/**
 * Stands in for io.realm.Sort (Realm 0.87): the order of findAllSorted.
 */
public enum Sort {
    ASCENDING,
    DESCENDING
}
