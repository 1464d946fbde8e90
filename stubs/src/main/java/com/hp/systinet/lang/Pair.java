// Stand-in for the host platform's pair of values.
package com.hp.systinet.lang;

/**
 * Two values.
 *
 * @param <A> type of the first
 * @param <B> type of the second
 */
public class Pair<A, B> {

    private final A first;
    private final B second;

    /**
     * @param first first value
     * @param second second value
     */
    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    /** @return first value */
    public A getFirst() {
        return first;
    }

    /** @return second value */
    public B getSecond() {
        return second;
    }
}
