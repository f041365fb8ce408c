// Stand-in for the beauty SDK's bundle handle: the path of a resource bundle.
package com.faceunity.core.entity;

public class FUBundleData {

    public final String path;

    public FUBundleData(String path) {
        this.path = path;
    }
}
