package ads.bidding.helper;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class DigestUtilsTest {
    // The digest's algorithm name is a hidden string (empty as the stand-in gives it), so
    // MessageDigest refuses it and each method takes its own fallback.
    @Test
    public void digestStringKeepsTheInputWhenTheAlgorithmIsRefused() {
        assertEquals("known input", DigestUtils.digestString("known input"));
    }

    @Test
    public void digestFileGivesEmptyForAMissingFileAndARefusedAlgorithm() throws Exception {
        File file = File.createTempFile("digest", ".bin");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        assertEquals("", DigestUtils.digestFile(file));
        // A missing file and a null both give empty text rather than throwing.
        assertEquals("", DigestUtils.digestFile(new File(file.getPath() + ".missing")));
        assertEquals("", DigestUtils.digestFile(null));
        file.delete();
    }
}
