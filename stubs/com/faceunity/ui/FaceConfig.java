// Stand-in for the beauty SDK's config constants: path of the face-beauty bundle.
package com.faceunity.ui;

public class FaceConfig {

    public static String f = "graphics/face_beauty.bundle";
}
