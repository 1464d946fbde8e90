// Stand-in for the host platform's servlet utilities.
package com.hp.systinet.j2ee.util;

import java.io.File;

/** Servlet helpers. */
public final class ServletUtil {

    private ServletUtil() {
    }

    /**
     * @param context the servlet context; none is here, so it is not read
     * @return the system temp dir
     */
    public static File getTempDir(Object context) {
        return new File(System.getProperty("java.io.tmpdir"));
    }
}
