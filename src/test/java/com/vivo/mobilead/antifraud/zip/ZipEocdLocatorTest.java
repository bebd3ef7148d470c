package com.vivo.mobilead.antifraud.zip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.util.Pair;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

/**
 * Locating the ZIP end-of-central-directory record in archives written by ZipOutputStream, with
 * and without a trailing comment.
 */
public class ZipEocdLocatorTest {
    /**
     * Two entries give the central directory more than one header. A null comment writes none, so
     * the end record is the last 22 bytes.
     */
    private static File zip(String comment) throws Exception {
        File file = File.createTempFile("eocd", ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry("a.txt"));
            out.write("first entry".getBytes());
            out.putNextEntry(new ZipEntry("b.txt"));
            out.write("second entry".getBytes());
            if (comment != null) {
                out.setComment(comment);
            }
        }
        return file;
    }

    @Test
    public void findsTheEndRecordAndTheCentralDirectoryItNames() throws Exception {
        for (String comment : new String[]{null, "a comment after the end record"}) {
            File file = zip(comment);
            // The comment is ASCII, so its char count equals its byte count in the archive.
            int commentLength = comment == null ? 0 : comment.length();
            try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
                Pair<ByteBuffer, Long> eocd = ZipEocdLocator.findEocd(raf);

                // The end record is 22 fixed bytes plus the comment, at the very end of the file.
                // For example, a 200-byte file with no comment has it at 178.
                long eocdPos = file.length() - 22 - commentLength;
                assertEquals(eocdPos, (long) eocd.second);
                long cdOffset = ZipEocdLocator.readCdOffset(eocd.first);
                long cdSize = ZipEocdLocator.readCdSize(eocd.first);
                // ZipOutputStream writes the end record right after the central directory, so
                // offset plus size lands on it exactly.
                assertEquals(eocdPos, cdOffset + cdSize);
                raf.seek(cdOffset);
                // readInt is big-endian, so this is the central-directory header signature in file
                // byte order.
                assertEquals(0x504b0102, raf.readInt());
                // An archive this small has no zip64 fields, so no locator sits before the end
                // record.
                assertFalse(ZipEocdLocator.hasZip64Locator(raf, eocdPos));
            }
            file.delete();
        }
    }

    @Test
    public void givesNullForAFileThatIsNoZip() throws Exception {
        File file = File.createTempFile("eocd", ".bin");
        // 100 zero bytes hold no end-record signature, and the 10-byte file below is shorter than
        // the 22-byte record. Both give null, not an exception.
        Files.write(file.toPath(), new byte[100]);
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            assertNull(ZipEocdLocator.findEocd(raf));
        }
        Files.write(file.toPath(), new byte[10]);
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            assertNull(ZipEocdLocator.findEocd(raf));
        }
        file.delete();
    }
}
