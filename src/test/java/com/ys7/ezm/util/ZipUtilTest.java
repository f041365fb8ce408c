/*
 * Builds a small log folder in a temporary directory, zips it with ZipUtil.compress(source,
 * target) and reads the entry names back to check the layout. A second test expects compress to
 * throw when one entry of the folder cannot be read.
 */
package com.ys7.ezm.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The feedback upload zips the log folder with ZipUtil before sending it. */
public class ZipUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void compressStoresFilesAndEmptyFoldersOfTheFolder() throws Exception {
        File logs = tmp.newFolder("logs");
        try (FileOutputStream out = new FileOutputStream(new File(logs, "app.log"))) {
            out.write("line".getBytes("UTF-8"));
        }
        // An empty folder must still appear, as the entry "empty/".
        new File(logs, "empty").mkdir();
        File day = new File(logs, "day1");
        day.mkdir();
        new File(day, "app.log").createNewFile();
        // The zip is written outside the logs folder, so it cannot include itself.
        File zip = new File(tmp.getRoot(), "logs.zip");

        ZipUtil.compress(logs.getPath(), zip.getPath());

        List<String> names = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                names.add(e.getName());
            }
        }
        // Sorted because the test does not fix the order of the entries.
        Collections.sort(names);
        // Names are relative to the zipped folder, with no "logs/" prefix; a file in a subfolder
        // keeps its path.
        assertEquals(List.of("app.log", "day1/app.log", "empty/"), names);
    }

    /** A log that can't be read fails the zip, so no part of the folder is uploaded as the whole. */
    @Test(expected = RuntimeException.class)
    public void compressFailsOnAnEntryItCannotRead() throws Exception {
        File logs = tmp.newFolder("logs");
        new File(logs, "app.log").createNewFile();
        // old.log links to rotated.log, which does not exist, so reading old.log fails.
        Files.createSymbolicLink(new File(logs, "old.log").toPath(), new File(logs, "rotated.log").toPath());

        ZipUtil.compress(logs.getPath(), new File(tmp.getRoot(), "logs.zip").getPath());
    }
}
