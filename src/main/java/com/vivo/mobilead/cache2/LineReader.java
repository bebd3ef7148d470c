/*
 * Reads lines from an InputStream through its own byte buffer, splitting on LF and dropping a CR
 * just before it. A line found inside the buffer is decoded in place. A line that crosses a refill
 * is gathered in a ByteArrayOutputStream until an LF turns up. readLine and close lock on the
 * source stream, and close nulls the buffer, which marks the reader closed.
 */
package com.vivo.mobilead.cache2;

import app.crypto.strings.StringDecryptor;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class LineReader implements Closeable {
    private final Charset charset;
    /**
     * Null after close; readLine then throws.
     */
    private byte[] buffer;
    /**
     * limit marks the end of valid bytes, and pos marks the next unread byte. Data lies in [pos,
     * limit).
     */
    private int limit;
    private int pos;
    private final InputStream source;

    public LineReader(InputStream inputStream, int capacity, Charset charset) {
        if (inputStream == null || charset == null) {
            // Throwing null raises a NullPointerException.
            throw null;
        } else if (capacity < 0) {
            throw new IllegalArgumentException(StringDecryptor.decryptToString(new byte[]{}, 65));
        } else if (charset.equals(IoUtils.charset)) {
            this.source = inputStream;
            this.charset = charset;
            this.buffer = new byte[capacity];
        } else {
            throw new IllegalArgumentException(StringDecryptor.decryptToString(new byte[]{}, 28));
        }
    }

    public LineReader(InputStream inputStream, Charset charset) {
        this(inputStream, 8192, charset);
    }

    public static Charset charsetOf(LineReader lineReader) {
        return lineReader.charset;
    }

    /**
     * At end of stream this throws EOFException and leaves pos and limit unchanged.
     */
    private void fill() throws IOException {
        int read = this.source.read(this.buffer, 0, this.buffer.length);
        if (read == -1) {
            throw new EOFException();
        }
        this.pos = 0;
        this.limit = read;
    }

    /**
     * limit is -1 only between the reset in the slow path and a refill, so this turns true once
     * that refill hits end of stream.
     */
    public boolean isEndOfStream() {
        return this.limit == -1;
    }

    public String readLine() throws IOException {
        synchronized (this.source) {
            if (this.buffer == null) {
                throw new IOException(StringDecryptor.decryptToString(new byte[]{}, 147));
            }
            if (this.pos >= this.limit) {
                fill();
            }
            int index = this.pos;
            while (index != this.limit) {
                // Byte 10 is LF. For buffer "ab\r\ncd" with pos 0, LF is at 3 and the CR at 2 is
                // dropped, so the line is "ab" and pos becomes 4.
                if (this.buffer[index] != (byte) 10) {
                    index++;
                } else {
                    String line;
                    int end = index;
                    if (index != this.pos) {
                        // The CR check stays inside the current segment, so index-1 never reads
                        // before pos.
                        if (this.buffer[index - 1] == (byte) 13) {
                            end = index - 1;
                        }
                    }
                    line = new String(this.buffer, this.pos, end - this.pos, this.charset.name());
                    this.pos = index + 1;
                    return line;
                }
            }
            // The line continues past the buffered data: accumulate until a newline is read.
            ByteArrayOutputStream out = new ByteArrayOutputStream((this.limit - this.pos) + 80) {
                @Override
                public String toString() {
                    int length = this.count;
                    // Byte 13 is CR; it can end the gathered bytes when the LF arrived at the
                    // start of the next fill.
                    if (length > 0 && this.buf[length - 1] == (byte) 13) {
                        length--;
                    }
                    try {
                        return new String(this.buf, 0, length, LineReader.charsetOf(LineReader.this).name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };
            while (true) {
                out.write(this.buffer, this.pos, this.limit - this.pos);
                // Setting limit to -1 before fill means an EOFException leaves isEndOfStream true.
                // The unterminated bytes in out are then lost.
                this.limit = -1;
                fill();
                for (int newline = this.pos; newline != this.limit; newline++) {
                    if (this.buffer[newline] == (byte) 10) {
                        if (newline != this.pos) {
                            out.write(this.buffer, this.pos, newline - this.pos);
                        }
                        this.pos = newline + 1;
                        // The loop exits only here or by an exception from fill, so a final line
                        // without LF is never returned.
                        return out.toString();
                    }
                }
            }
        }
    }

    @Override
    public void close() throws IOException {
        synchronized (this.source) {
            // Repeated close calls are harmless; only the first one closes the source.
            if (this.buffer != null) {
                this.buffer = null;
                this.source.close();
            }
        }
    }
}
