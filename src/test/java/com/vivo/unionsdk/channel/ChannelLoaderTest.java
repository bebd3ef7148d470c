/*
 * Writes small APK-shaped zip files, installs each one as the app's sourceDir through the shadow
 * package manager, and checks the channel that ChannelLoader and ChannelInfoManager read from it.
 * The helpers build the two layouts: zip with v1Comment for the comment form, and withSigningBlock
 * for a single ID-value pair spliced in ahead of the central directory. Reads finish
 * asynchronously, so results are collected through a one-slot blocking queue or by polling the
 * manager.
 */
package com.vivo.unionsdk.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivounion.ic.channelreader.V1ChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The channel of the installed APK, read by the SDK's channel task (v1: ZIP comment, v2: a pair
 * of the APK Signing Block).
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelLoaderTest {
    /**
     * Writes a single stored entry of three bytes. The comment, when one is given, lands in the
     * end-of-central-directory record at the end of the file.
     */
    private static byte[] zip(String comment) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write(new byte[]{1, 2, 3});
            out.closeEntry();
            if (comment != null) {
                out.setComment(comment);
            }
        }
        return bytes.toByteArray();
    }

    private static String v1Comment(String channel) {
        byte[] c = channel.getBytes(StandardCharsets.UTF_8);
        // Layout: channel text, then its UTF-8 byte length as two chars with the low byte first,
        // then the magic. For example, "vivo-store-v1" is 13 bytes, so it appends (char) 13 and
        // (char) 0 before MAGIC.
        return channel + (char) (c.length & 0xff) + (char) (c.length >> 8) + V1ChannelReader.MAGIC;
    }

    /** The zip with an APK Signing Block holding one pair put before its central directory. */
    private static byte[] withSigningBlock(byte[] zip, int id, byte[] value) {
        ByteBuffer in = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN);
        // The record is exactly 22 bytes only when the zip has no comment, as zip(null) leaves it.
        // The central directory's offset sits 16 bytes into that record.
        int eocd = zip.length - 22;
        int cdOffset = in.getInt(eocd + 16);
        // The size field counts everything after itself: the 8-byte pair length, the 4-byte ID,
        // the value, the trailing 8-byte size and the 16-byte magic. For the 13-byte
        // "vivo-store-v2" that is 8+4+13+8+16 = 49, and the leading size field makes the block 57
        // bytes.
        long blockSize = 8 + 4 + value.length + 8 + 16;
        ByteBuffer block = ByteBuffer.allocate((int) blockSize + 8).order(ByteOrder.LITTLE_ENDIAN);
        // Written in order: size, pair length (4 for the ID plus the value), ID, value, size
        // again, magic.
        block.putLong(blockSize).putLong(4 + value.length).putInt(id).put(value).putLong(blockSize)
            .put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        ByteBuffer out = ByteBuffer.allocate(zip.length + block.capacity()).order(ByteOrder.LITTLE_ENDIAN);
        // Entry data first, then the block, then the central directory and the record. Both of
        // those shift later by the block's length.
        out.put(zip, 0, cdOffset).put(block.array()).put(zip, cdOffset, zip.length - cdOffset);
        // The record now starts at eocd plus the block's length, and its offset field is rewritten
        // to the central directory's new place. Without this, a reader following the old offset
        // would land inside the signing block.
        out.putInt(eocd + block.capacity() + 16, cdOffset + block.capacity());
        return out.array();
    }

    private static Application install(byte[] apk) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "base.apk");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(apk);
        }
        // Points the package's sourceDir at the written file, so the loader reads this file as the
        // installed APK.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.applicationInfo.sourceDir = file.getAbsolutePath();
        return app;
    }

    private static String readChannelOf(byte[] apk) throws Exception {
        Application app = install(apk);
        // The callback may arrive on another thread; the one-slot queue passes the channel back to
        // the test thread.
        final BlockingQueue<String> result = new ArrayBlockingQueue<String>(1);
        ChannelLoader.loadChannel(app, new ChannelInfoCallback() {
            @Override
            public void onReadResult(String channel) {
                result.add(channel);
            }
        });
        // Waits up to five seconds and returns null if no result arrives, which the assertion then
        // reports.
        return result.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void readsTheChannelFromTheZipCommentOfAV1Apk() throws Exception {
        assertEquals("vivo-store-v1", readChannelOf(zip(v1Comment("vivo-store-v1"))));
    }

    @Test
    public void readsTheChannelFromTheSigningBlockOfAV2Apk() throws Exception {
        byte[] apk = withSigningBlock(zip(null), V2ChannelReader.CHANNEL_ID, "vivo-store-v2".getBytes(StandardCharsets.UTF_8));
        assertEquals("vivo-store-v2", readChannelOf(apk));
    }

    @Test
    public void anApkWithoutChannelGivesAnEmptyChannel() throws Exception {
        // A comment without the magic yields an empty string, not null.
        assertEquals("", readChannelOf(zip("just a comment")));
    }

    /**
     * Polls up to 500 times at 10 ms, about five seconds. It returns quietly on timeout and leaves
     * the failure to the assertion that follows.
     */
    private static void awaitChannel(ChannelInfoManager manager, String channel) throws InterruptedException {
        for (int i = 0; i < 500 && !channel.equals(manager.getChannelCode()); i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void theNetworkChannelIsReadAgainAfterAReadThatFoundNone() throws Exception {
        ChannelInfoManager manager = ChannelInfoManager.getInstance();
        // The singleton's private appContext is set by reflection to the app whose APK carries no
        // channel.
        ReflectionHelpers.setField(manager, "appContext", install(zip("just a comment")));
        manager.loadChannelInfo();
        awaitChannel(manager, "");
        assertEquals("", manager.getChannelCode());

        // Same path, new content: the second load must read the file again instead of keeping the
        // empty result from the first read.
        install(zip(v1Comment("vivo-store-v1")));
        manager.loadChannelInfo();
        awaitChannel(manager, "vivo-store-v1");
        assertEquals("vivo-store-v1", manager.getChannelCode());
    }
}
