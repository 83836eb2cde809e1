/*
 * One ranked row pairing rank, id and value with a generic payload and a nullable Integer
 * difference.
 */
package com.renrorix.apps.votox.data.model.json.ranking;

public class RankingRow<T> {
    public int rank;
    public long id;
    public T data;
    public Integer difference;
    public long value;
}
