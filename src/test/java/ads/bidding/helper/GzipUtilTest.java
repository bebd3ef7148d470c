package ads.bidding.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;

public class GzipUtilTest {
    @Test
    public void gunzipRestoresWhatWasCompressed() throws Exception {
        // 16 characters repeated 200 times, 3200 bytes in all.
        byte[] original = "bid=1&price=2.5&".repeat(200).getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        // Closing writes the gzip trailer; without it the data would not round-trip.
        try (GZIPOutputStream gzip = new GZIPOutputStream(packed)) {
            gzip.write(original);
        }

        assertArrayEquals(original, GzipUtil.gunzip(packed.toByteArray()));
    }

    @Test
    public void gunzipGivesNullForBytesThatAreNotGzipAndEmptyForEmpty() {
        // Bytes that are not gzip give null while empty input gives an empty array, so callers can
        // tell the two apart.
        assertNull(GzipUtil.gunzip("plain".getBytes(StandardCharsets.UTF_8)));
        assertArrayEquals(new byte[0], GzipUtil.gunzip(new byte[0]));
    }
}
