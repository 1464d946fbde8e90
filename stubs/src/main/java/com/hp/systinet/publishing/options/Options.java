// Stand-in for the host publishing engine's publishing options.
package com.hp.systinet.publishing.options;

import java.io.Serializable;

/** A publishing option. */
public interface Options extends Serializable {
}
