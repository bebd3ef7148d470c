package com.vivo.mobilead.antifraud.zip;

import app.crypto.strings.ByteDecoder;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * ZIP End of Central Directory 定位与 Central Directory 位置解析工具。
 *
 * <p>只读取文件，不做任何修改。
 */
public final class ZipEocdLocator {

    /** End of Central Directory 记录最小长度（不含注释）。 */
    private static final int EOCD_MIN_SIZE = 22;

    /** ZIP64 Locator 记录长度（固定 20 字节），存在时紧接在 EOCD 之前。 */
    private static final int ZIP64_LOCATOR_SIZE = 20;

    /** Archive Comment length 字段在 EOCD 中的偏移（相对于 EOCD 起始）。 */
    private static final int COMMENT_LENGTH_OFFSET = 20;

    /** Central Directory Size 字段偏移（相对于 EOCD 起始）。 */
    private static final int CD_SIZE_OFFSET = 12;

    /** Central Directory Offset 字段偏移（相对于 EOCD 起始）。 */
    private static final int CD_OFFSET_OFFSET = 16;

    /** ZIP 规范允许的最大 Archive Comment 长度（2 字节无符号）。 */
    private static final int MAX_COMMENT_LENGTH = 0xFFFF;

    /** EOCD 签名（小端读取时的值）。 */
    private static final int EOCD_SIGNATURE = 0x06054b50;
    /** ZIP64 Locator 签名（用 RandomAccessFile.readInt 按大端读取时的值）。 */
    private static final int ZIP64_LOCATOR_SIGNATURE = 0x504b0607;

    /**
     * 从已定位的 EOCD 记录中读取 Central Directory 大小。
     *
     * @param eocd EOCD 内容缓冲（必须为小端序）。
     * @return 无符号 int，以 long 返回。
     */
    public static long readCdSize(final ByteBuffer eocd) {
        checkLittleEndian(eocd);
        return readUnsignedInt(eocd, eocd.position() + CD_SIZE_OFFSET);
    }

    /**
     * 从文件尾部反向定位 EOCD 记录。
     *
     * @param zipFile 待扫描的 ZIP 文件。
     * @return 成功返回 {@link Pair} of (eocdBuffer, eocdStartPosInFile)；格式不符返回 {@code null}。
     * @throws IOException 当底层文件 I/O 失败时抛出。
     */
    public static Pair<ByteBuffer, Long> findEocd(final RandomAccessFile zipFile) throws IOException {
        // ZIP 规范：EOCD 后面允许 0~65535 字节的 Archive Comment，因此 EOCD 一定在文件尾部
        // (EOCD 长度 22 字节 + 注释 <= 65535 字节 = 65557 字节以内)。
        if (zipFile.length() < EOCD_MIN_SIZE) {
            // 文件连 EOCD 最小尺寸都不够，不可能是有效 ZIP。
            return null;
        }

        // 优先按无注释的情况查找。
        final Pair<ByteBuffer, Long> noComment = searchEocd(zipFile, 0);
        if (noComment != null) {
            return noComment;
        }

        // 再按最大注释长度查找。
        return searchEocd(zipFile, MAX_COMMENT_LENGTH);
    }

    /**
     * 检测给定 EOCD 位置之前是否存在 ZIP64 Locator。
     *
     * <p>ZIP64 Locator 固定 20 字节，紧接在 EOCD 记录之前。
     *
     * @param zipFile  ZIP 文件。
     * @param eocdPos  EOCD 在文件中的绝对字节偏移。
     * @return 存在 ZIP64 Locator 返回 {@code true}；否则 {@code false}。
     * @throws IOException 底层 I/O 错误时抛出。
     */
    public static final boolean hasZip64Locator(final RandomAccessFile zipFile, final long eocdPos) throws IOException {
        final long locatorStart = eocdPos - ZIP64_LOCATOR_SIZE;
        if (locatorStart < 0) {
            return false;
        }
        zipFile.seek(locatorStart);
        final int signature = zipFile.readInt();
        return signature == ZIP64_LOCATOR_SIGNATURE;
    }

    /**
     * 在指定注释长度上限下，从文件尾部搜索 EOCD 签名。
     *
     * @param zipFile            ZIP 文件。
     * @param assumedCommentLen  允许的 Archive Comment 最大长度（0..65535）。
     * @return 成功返回 (eocdBuffer, eocdStartPosInFile)；未命中返回 {@code null}。
     * @throws IOException 底层 I/O 错误时抛出。
     */
    private static Pair<ByteBuffer, Long> searchEocd(final RandomAccessFile zipFile, final int assumedCommentLen)
            throws IOException {
        if (assumedCommentLen < 0 || assumedCommentLen > MAX_COMMENT_LENGTH) {
            throw new IllegalArgumentException(ByteDecoder.decode(new byte[]{}, 11) + assumedCommentLen);
        }

        final long fileLen = zipFile.length();
        if (fileLen < EOCD_MIN_SIZE) {
            return null;
        }

        // 读取尾部候选区，长度 = EOCD_MIN_SIZE + 注释长度上限，但不能超过文件总长度。
        final int candidateLen = EOCD_MIN_SIZE + (int) Math.min(assumedCommentLen, fileLen - EOCD_MIN_SIZE);
        final ByteBuffer buffer = ByteBuffer.allocate(candidateLen);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        final long readStart = fileLen - buffer.capacity();
        zipFile.seek(readStart);
        zipFile.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());

        final int eocdOffsetInBuf = findEocdOffset(buffer);
        if (eocdOffsetInBuf == -1) {
            return null;
        }

        // 切出从 EOCD 开始的子缓冲（保持小端 order）。
        ((Buffer) buffer).position(eocdOffsetInBuf);
        final ByteBuffer eocd = buffer.slice();
        eocd.order(ByteOrder.LITTLE_ENDIAN);

        final long eocdPosInFile = readStart + eocdOffsetInBuf;
        return Pair.create(eocd, eocdPosInFile);
    }

    /**
     * 从尾部往前扫描 EOCD 签名，返回 EOCD 起始偏移（相对于 {@code buffer} 起点）。
     *
     * <p>同时校验 Archive Comment length 字段等于 EOCD 之后剩余的字节数，
     * 避免命中注释区中的伪签名。
     *
     * @param buffer 候选区缓冲（小端序）。
     * @return EOCD 起始偏移；未命中返回 -1。
     */
    private static int findEocdOffset(final ByteBuffer buffer) {
        checkLittleEndian(buffer);
        final int bufLen = buffer.capacity();
        if (bufLen < EOCD_MIN_SIZE) {
            return -1;
        }

        // 从缓冲尾部往前扫描，最大可移动距离 = bufLen - EOCD_MIN_SIZE。
        final int lastValidStart = bufLen - EOCD_MIN_SIZE;
        final int maxScanDistance = Math.min(lastValidStart, MAX_COMMENT_LENGTH);

        for (int scanDistanceFromEnd = 0; scanDistanceFromEnd <= maxScanDistance; scanDistanceFromEnd++) {
            final int candidateStart = lastValidStart - scanDistanceFromEnd;

            // 读取候选位置的 4 字节签名（小端序）。
            final int candidateSignature = buffer.getInt(candidateStart);
            if (candidateSignature != EOCD_SIGNATURE) {
                continue;
            }

            // Archive Comment 长度字段必须等于候选位置之后的注释字节数。
            final int commentLenField = readUnsignedShort(buffer, candidateStart + COMMENT_LENGTH_OFFSET);
            if (commentLenField == scanDistanceFromEnd) {
                return candidateStart;
            }
        }

        return -1;
    }

    /**
     * 校验 buffer 是小端序；不是则抛 IllegalArgumentException。
     *
     * @param buffer 待校验的 ByteBuffer。
     */
    private static void checkLittleEndian(final ByteBuffer buffer) {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(ByteDecoder.decode(new byte[]{}, 34));
        }
    }

    /**
     * 以无符号 16 位方式读取。
     *
     * @param buffer 源缓冲。
     * @param offset 读取偏移。
     * @return 0..65535 的 unsigned short 值（放进 int）。
     */
    private static int readUnsignedShort(final ByteBuffer buffer, final int offset) {
        return buffer.getShort(offset) & 0xFFFF;
    }

    /**
     * 以无符号 32 位方式读取。
     *
     * <p>返回 long 是因为 Java 的 signed int 装不下 unsigned int 的上限。
     *
     * @param buffer 源缓冲。
     * @param offset 读取偏移。
     * @return 0..4294967295 的 unsigned int 值（放进 long）。
     */
    private static long readUnsignedInt(final ByteBuffer buffer, final int offset) {
        return buffer.getInt(offset) & 0xFFFFFFFFL;
    }

    /**
     * 从已定位的 EOCD 记录中读取 Central Directory 偏移。
     *
     * @param eocd EOCD 内容缓冲（必须为小端序）。
     * @return 无符号 int，以 long 返回。
     */
    public static long readCdOffset(final ByteBuffer eocd) {
        checkLittleEndian(eocd);
        return readUnsignedInt(eocd, eocd.position() + CD_OFFSET_OFFSET);
    }
}
