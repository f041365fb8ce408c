/*
 * Maps one AppInfo XML element, and because strict is false, unknown child elements are ignored.
 * ID, VersionCode, VersionName, UpdateInfo and Address must be present or parsing fails. Absent
 * optional ints such as minVersionCode stay 0, and absent optional strings stay null.
 */
package com.ys7.enterprise.core.http.response.app;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "AppInfo",strict = false)
public class VersionAppInfo {
    @Element(name = "ID")
    public int id;
    @Element(required = false, name = "DisplayName")
    public String displayName;
    @Element(required = false, name = "PackageName")
    public String packageName;
    @Element(required = false, name = "minVersionCode")
    public int minVersionCode;
    @Element(name = "VersionCode")
    public int versionCode;
    @Element(name = "VersionName")
    public String versionName;
    @Element(required = false, name = "Desc")
    public String desc;
    @Element(name = "UpdateInfo")
    public String updateInfo;
    @Element(name = "Address")
    public String address;
}
