package com.vivo.unionsdk.m.b.plugin;

import static org.junit.Assert.assertArrayEquals;

import android.app.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The native libraries of a plugin archive are copied out of it, wherever they stand in it. The
 * folder and suffix names are hidden strings (empty here), so every entry that starts with 'l'
 * counts as a library.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeLibExtractorTest {
    private static File zip(File file, String... names) throws Exception {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            for (String name : names) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(name.getBytes());
            }
        }
        return file;
    }

    @Test
    public void aLibraryAfterTheResourcesIsExtracted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().sourceDir = zip(new File(app.getCacheDir(), "host.apk")).getPath();
        File plugin = zip(new File(app.getCacheDir(), "plugin.apk"), "res/icon.png", "lib/libgame.so");
        File out = new File(app.getCacheDir(), "libs");

        NativeLibExtractor.extractNativeLibs(app, plugin.getPath(), out.getPath());

        assertArrayEquals("lib/libgame.so".getBytes(), Files.readAllBytes(new File(out, "libgame.so").toPath()));
    }
}
