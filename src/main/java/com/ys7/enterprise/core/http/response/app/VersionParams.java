/*
 * Wraps the AppInfo element, which must be present whenever a Params element appears.
 */
package com.ys7.enterprise.core.http.response.app;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Params",strict = false)
public class VersionParams {
    @Element(name = "AppInfo")
    public VersionAppInfo versionAppInfo;
}
