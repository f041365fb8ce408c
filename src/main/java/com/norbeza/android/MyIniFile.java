/*
 * Loads an INI file into a flat map in the constructor and answers lookups from it. Each key is
 * stored under its section name and key name joined by a newline. Because lines are read with
 * readLine and neither name can contain a newline, two different pairs can never produce the same
 * map key. Keys that appear before any header belong to the "" section, and a repeated key keeps
 * its last value.
 */
package com.norbeza.android;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads an INI file ([section] lines, key=value lines, ';' or '#' comments) once. A missing or
 * unreadable file reads as empty.
 */
public class MyIniFile {
    private final Map<String, String> values = new HashMap<>();

    public MyIniFile(File file) {
        String section = "";
        // A missing file throws FileNotFoundException, which is an IOException, so it is caught
        // below and leaves the map empty.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith(";") || line.startsWith("#")) {
                    continue;
                }
                if (line.startsWith("[") && line.endsWith("]")) {
                    section = line.substring(1, line.length() - 1).trim();
                } else if (line.indexOf('=') > 0) {
                    int i = line.indexOf('=');
                    values.put(section + "\n" + line.substring(0, i).trim(), line.substring(i + 1).trim());
                }
            }
        } catch (IOException e) {
            Mylog.sendlog("ini " + e.getMessage());
        }
    }

    /**
     * Returns "" when the section or key is absent.
     */
    public String getValue(String section, String key) {
        // For example, "[net]" followed by "port = 80" makes getValue("net", "port") return "80".
        String v = values.get(section + "\n" + key);
        return v == null ? "" : v;
    }
}
