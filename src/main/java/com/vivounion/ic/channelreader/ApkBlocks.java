package com.vivounion.ic.channelreader;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Finds the parts of an APK (a ZIP) that carry a channel: the end-of-central-directory comment
 * (v1) and the ID-value pairs of the APK Signing Block before the central directory (v2).
 */
final class ApkBlocks {
    static final int EOCD_MAGIC = 0x06054b50;
    static final String SIG_BLOCK_MAGIC = "APK Sig Block 42";

    private ApkBlocks() {
    }

    static ByteBuffer read(RandomAccessFile f, long pos, int len) throws IOException {
        byte[] b = new byte[len];
        f.seek(pos);
        f.readFully(b);
        // ZIP records and the signing block store their numbers little-endian.
        return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** Offset of the end-of-central-directory record. */
    static long findEocd(RandomAccessFile f) throws IOException {
        long length = f.length();
        // The EOCD record is 22 bytes plus a comment of at most 0xffff bytes, so it starts no
        // earlier than this. Example: a 100000-byte file is searched from 99978 down to 34443.
        long min = Math.max(0, length - 22 - 0xffff);
        for (long pos = length - 22; pos >= min; pos--) {
            ByteBuffer rec = read(f, pos, 22);
            // The comment-length field must reach exactly to the end of the file, so magic bytes
            // inside a comment aren't taken for the record. A file shorter than 22 bytes skips the
            // loop and throws.
            if (rec.getInt(0) == EOCD_MAGIC && pos + 22 + (rec.getShort(20) & 0xffff) == length) {
                return pos;
            }
        }
        throw new IOException("not a zip file");
    }

    static byte[] comment(File apk) throws IOException {
        RandomAccessFile f = new RandomAccessFile(apk, "r");
        try {
            long eocd = findEocd(f);
            // Bytes 20-21 of the record hold the comment length, read unsigned.
            int len = read(f, eocd + 20, 2).getShort() & 0xffff;
            byte[] out = new byte[len];
            read(f, eocd + 22, len).get(out);
            return out;
        } finally {
            f.close();
        }
    }

    /** The value of the signing block's pair with this id, null when there is none. */
    static byte[] signingBlockValue(File apk, int id) throws IOException {
        RandomAccessFile f = new RandomAccessFile(apk, "r");
        try {
            long eocd = findEocd(f);
            // Bytes 16-19 hold the central directory's offset, read unsigned.
            long cdOffset = read(f, eocd + 16, 4).getInt() & 0xffffffffL;
            // The block's 24-byte footer (8-byte size, 16-byte magic) must fit before the central
            // directory.
            if (cdOffset < 24) {
                return null;
            }
            ByteBuffer footer = read(f, cdOffset - 24, 24);
            byte[] magic = new byte[16];
            footer.position(8);
            footer.get(magic);
            if (!SIG_BLOCK_MAGIC.equals(new String(magic, "US-ASCII"))) {
                return null;
            }
            // The size counts the whole block except its leading 8-byte size field.
            long blockSize = footer.getLong(0);
            // The block starts at cdOffset - blockSize - 8. Its pairs start after that leading
            // size field, at cdOffset - blockSize.
            long pairsStart = cdOffset - blockSize - 8 + 8;
            // Pairs run up to the 24-byte footer. Example: blockSize 4096 and cdOffset 200000 give
            // 4072 bytes of pairs starting at 195904.
            ByteBuffer pairs = read(f, pairsStart, (int) (blockSize - 24));
            // Each pair is an 8-byte length, a 4-byte id, and a value of length - 4 bytes.
            while (pairs.remaining() >= 12) {
                long pairLen = pairs.getLong();
                int pairId = pairs.getInt();
                int valueLen = (int) (pairLen - 4);
                // A length that doesn't fit ends the search with null, rather than reading past
                // the pair.
                if (valueLen < 0 || valueLen > pairs.remaining()) {
                    return null;
                }
                byte[] value = new byte[valueLen];
                pairs.get(value);
                // The first pair with a matching id wins.
                if (pairId == id) {
                    return value;
                }
            }
            return null;
        } finally {
            f.close();
        }
    }
}
