package com.vivo.secboxsdk.protocol;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Reads a SecBox packet (layout in CryptoPacket); a part that is cut short reads as null.
 */
public class PacketParser {
    private int magic;
    private int protocolVersion;
    private byte[] reserved;
    private CryptoHeader header;
    private byte[] iv;
    private byte[] encryptedKey;
    private byte[] body;
    private int pos;

    public PacketParser(byte[] data) {
        // Under 16 bytes there is no header: every field keeps its default of 0 or null.
        if (data == null || data.length < 16) {
            return;
        }
        magic = ProtocolUtils.readInt(data, 0);
        reserved = Arrays.copyOfRange(data, 4, 10);
        // Shorts are read unsigned, 0 to 65535.
        protocolVersion = ProtocolUtils.readShort(data, 10);
        int keyVersion = ProtocolUtils.readShort(data, 12);
        int encryptType = ProtocolUtils.readShort(data, 14);
        pos = 16;
        // pos carries over between readBlock calls, so each block starts where the last one ended.
        byte[] token = readBlock(data, 2);
        // Without a token there is no header, and nothing after it is read.
        if (token == null) {
            return;
        }
        header = new CryptoHeader(new String(token, StandardCharsets.UTF_8), keyVersion, encryptType);
        iv = readBlock(data, 2);
        // Each part is read only if the one before it was, so once a part is null all later ones
        // are null too.
        encryptedKey = iv == null ? null : readBlock(data, 2);
        body = encryptedKey == null ? null : readBlock(data, 4);
    }

    private byte[] readBlock(byte[] data, int lenSize) {
        // No room even for the length prefix.
        if (pos + lenSize > data.length) {
            return null;
        }
        // A 4-byte length whose top bit is set reads as negative, e.g. 0x80 0 0 0, and is rejected
        // below.
        int len = lenSize == 2 ? ProtocolUtils.readShort(data, pos) : ProtocolUtils.readInt(data, pos);
        pos += lenSize;
        // A length that runs past the end of data gives null; pos has already moved past the
        // prefix.
        if (len < 0 || pos + len > data.length) {
            return null;
        }
        byte[] block = Arrays.copyOfRange(data, pos, pos + len);
        pos += len;
        return block;
    }

    public CryptoHeader getHeader() {
        return header;
    }

    public byte[] getBody() {
        return body;
    }

    public byte[] getIv() {
        return iv;
    }

    public byte[] getEncryptedKey() {
        return encryptedKey;
    }

    public int getMagic() {
        return magic;
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    public byte[] getReserved() {
        return reserved;
    }
}
