// Stand-in for the host repository's artifact id.
package com.hp.systinet.repository.sdm.properties;

import java.io.Serializable;

/** An artifact id, compared by value. */
public class Uuid implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String value;

    /** @param value id text */
    public Uuid(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Uuid && value.equals(((Uuid) other).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
