package com.vivo.mobilead.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The SDK's downloader as DownloadUtils.initDownloader sets it up: an APK served from this
 * machine is fetched into the download folder with its progress counted, and a server error
 * ends the record in the error state.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadUtilsTest {
    /**
     * Static and refilled before each test. Byte i holds i truncated to a byte, so the content is
     * not all zero and a misplaced chunk shows up in the array comparison.
     */
    private static final byte[] APK = new byte[20000];
    private HttpServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        for (int i = 0; i < APK.length; i++) {
            APK[i] = (byte) i;
        }
        // Loopback with port 0 picks a free port; a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/app.apk", exchange -> {
            // A known length lets the downloader count total bytes.
            exchange.sendResponseHeaders(200, APK.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(APK);
            }
        });
        server.createContext("/missing.apk", exchange -> {
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        // Runs before each test, after the server is listening.
        DownloadUtils.initDownloader(context);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private DownloadInfo download(String path) throws InterruptedException {
        // Same loopback address the server is bound to. The port differs for each test's server,
        // so each URL is new and exactly one record matches.
        String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + path;
        ContentValues values = new ContentValues();
        values.put(Downloads.Impl.COLUMN_URI, url);
        // "app.apk" or "missing.apk", the path without its leading slash.
        values.put(Downloads.Impl.COLUMN_FILE_NAME_HINT, path.substring(1));
        values.put(Downloads.Impl.COLUMN_TITLE, "app");
        long id = DownloadManager.getInstance().start(values);
        List<DownloadInfo> found = DownloadManager.getInstance().queryDownloads(null, new String[]{url}, null);
        assertEquals(1, found.size());
        DownloadInfo info = found.get(0);
        assertEquals(id, info.getId());
        // the downloader is set up not to start on its own
        assertEquals(Downloads.Impl.STATUS_PENDING, info.getStatus());
        DownloadManager.getInstance().resume(id);
        // Polls the same DownloadInfo for up to 200 × 50 ms (10 s), so the downloader must update
        // that object in place.
        for (int i = 0; i < 200 && (info.getStatus() == Downloads.Impl.STATUS_RUNNING); i++) {
            Thread.sleep(50);
        }
        return info;
    }

    @Test
    public void downloadsApkWithProgress() throws Exception {
        DownloadInfo info = download("/app.apk");

        assertEquals(4, DownloadUtils.mapStatus(info.getStatus()));
        assertEquals(APK.length, info.getCurrentBytes());
        assertEquals(APK.length, info.getTotalBytes());
        File file = new File(info.getFileName());
        assertArrayEquals(APK, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void serverErrorEndsInErrorState() throws Exception {
        DownloadInfo info = download("/missing.apk");

        assertTrue(Downloads.Impl.isStatusError(info.getStatus()));
        assertEquals(5, DownloadUtils.mapStatus(info.getStatus()));
        // A 404 with no body counts no bytes.
        assertEquals(0, info.getCurrentBytes());
    }
}
