package com.vivo.secboxsdk.protocol;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * A SecBox packet. Layout (big-endian): magic int, 6 reserved bytes, protocol version short
 * (500), key version short, encrypt type short, then key token, iv and encrypted key each as a
 * short length and bytes, and the body as an int length and bytes.
 */
public class CryptoPacket {
    /**
     * Written first, so a reader can tell a SecBox packet by comparing it.
     */
    public static final int MAGIC = 0x53424f58;
    public static final int PROTOCOL_VERSION = 500;

    private final String keyToken;
    private final int keyVersion;
    private final int encryptType;
    private final byte[] body;
    private final byte[] iv;
    private final byte[] encryptedKey;
    private int magic = MAGIC;
    private int protocolVersion = PROTOCOL_VERSION;
    /**
     * Six zero bytes unless setReserved replaces them.
     */
    private byte[] reserved = new byte[6];

    public CryptoPacket(String keyToken, int keyVersion, int encryptType, byte[] body, byte[] iv, byte[] encryptedKey) {
        this.keyToken = keyToken;
        this.keyVersion = keyVersion;
        this.encryptType = encryptType;
        // The arrays are kept as given; later changes to them change what toBytes writes.
        this.body = body;
        this.iv = iv;
        this.encryptedKey = encryptedKey;
    }

    public void setMagic(int magic) {
        this.magic = magic;
    }

    public void setProtocolVersion(int protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    /**
     * A shorter array fills the first bytes and the rest stay zero; a longer one is cut to 6.
     */
    public void setReserved(byte[] reserved) {
        this.reserved = reserved;
    }

    public byte[] getBody() {
        return body;
    }

    public byte[] getIv() {
        return iv;
    }

    /**
     * Size example: a 2-byte token, 16-byte iv, 256-byte key and 100-byte body give 16 + (2+2) +
     * (2+16) + (2+256) + (4+100) = 400 bytes.
     */
    public byte[] toBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Fixed 16 bytes: 4 for the magic, 6 reserved, then three 2-byte shorts.
        byte[] head = new byte[16];
        ProtocolUtils.writeInt(head, 0, magic);
        System.arraycopy(reserved, 0, head, 4, Math.min(6, reserved.length));
        // Only the low 16 bits of each int are written, e.g. 500 becomes 0x01 0xF4.
        ProtocolUtils.writeShort(head, 10, protocolVersion);
        ProtocolUtils.writeShort(head, 12, keyVersion);
        ProtocolUtils.writeShort(head, 14, encryptType);
        out.write(head, 0, head.length);
        // The order must match PacketParser: token, iv, encrypted key, then body.
        writeShortBlock(out, keyToken.getBytes(StandardCharsets.UTF_8));
        writeShortBlock(out, iv);
        writeShortBlock(out, encryptedKey);
        byte[] len = new byte[4];
        // The body's length takes 4 bytes, so the body alone may be longer than 65535 bytes.
        ProtocolUtils.writeInt(len, 0, body.length);
        out.write(len, 0, 4);
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    private static void writeShortBlock(ByteArrayOutputStream out, byte[] data) {
        byte[] len = new byte[2];
        // Only the low 16 bits of the length are written, so a block must stay at 65535 bytes or
        // fewer for PacketParser to read it back.
        ProtocolUtils.writeShort(len, 0, data.length);
        out.write(len, 0, 2);
        out.write(data, 0, data.length);
    }
}
