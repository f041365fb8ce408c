package com.pellalio.vcs.cpu.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public final class FileUtils {

    /**
     * A reader over the file, or null when it cannot be opened (missing or not readable).
     */
    public static BufferedReader openBuffer(File file) {
        try {
            return new BufferedReader(new FileReader(file));
        } catch (IOException e) {
            CpuLogger.w("open " + file + " failed: " + e.getMessage());
            return null;
        }
    }
}
