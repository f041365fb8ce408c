/*
 * Maps the Body root of the version response: Status is required, while Description and Params may
 * be absent and then stay null.
 */
package com.ys7.enterprise.core.http.response.app;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="Body",strict = false)
public class VersionBody {
    @Element(name = "Status")
    public int status;
    @Element(required = false, name = "Description")
    public String description;
    @Element(required = false, name = "Params")
    public VersionParams versionParams;
}
