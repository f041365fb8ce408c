// Stand-in for the MMKV key-value store (its real jar needs a native library): a plain Java
// string store, one file per id under <filesDir>/mmkv, rewritten on every change.
package com.tencent.mmkv;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class MMKV {

    private static String rootDir;
    private static final Map<String, MMKV> opened = new HashMap<>();

    private final File file;
    private final LinkedHashMap<String, String> map = new LinkedHashMap<>();

    private MMKV(File file) {
        this.file = file;
        if (!file.exists()) return;
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            int n = in.readInt();
            for (int i = 0; i < n; i++) map.put(read(in), read(in));
        } catch (IOException e) {
            map.clear();
        }
    }

    /** Returns the root directory of the stores. */
    public static synchronized String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        rootDir = dir.getAbsolutePath();
        return rootDir;
    }

    /**
     * Without an earlier initialize, rootDir is null and the file resolves against the working
     * directory, whereas MMKV itself throws IllegalStateException when no initialize came first.
     */
    public static synchronized MMKV mmkvWithID(String id) {
        File f = new File(rootDir, id);
        MMKV kv = opened.get(f.getPath());
        if (kv == null) opened.put(f.getPath(), kv = new MMKV(f));
        return kv;
    }

    public synchronized boolean encode(String key, String value) {
        if (value == null) map.remove(key);
        else map.put(key, value);
        return save();
    }

    public synchronized String decodeString(String key) {
        return map.get(key);
    }

    public synchronized String[] allKeys() {
        return map.keySet().toArray(new String[0]);
    }

    public synchronized void removeValuesForKeys(String[] keys) {
        for (String k : keys) map.remove(k);
        save();
    }

    public synchronized void clearAll() {
        map.clear();
        save();
    }

    /**
     * The whole map is written out again on every change, whereas MMKV appends each change to a
     * memory-mapped file.
     */
    private boolean save() {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(map.size());
            for (Map.Entry<String, String> e : map.entrySet()) {
                write(out, e.getKey());
                write(out, e.getValue());
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static String read(DataInputStream in) throws IOException {
        byte[] b = new byte[in.readInt()];
        in.readFully(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    private static void write(DataOutputStream out, String s) throws IOException {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        out.writeInt(b.length);
        out.write(b);
    }
}
