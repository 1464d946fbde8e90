// Stand-in for the host platform's resource selector of a tool run.
package com.systinet.platform.tool;

/** Selects the resources of a tool run. */
public interface Selector {
}
