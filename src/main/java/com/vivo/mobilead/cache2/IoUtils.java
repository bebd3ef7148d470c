/*
 * Holds the charset that LineReader insists on and two I/O helpers: a close that swallows only
 * checked exceptions, and a depth-first delete of a directory's contents that stops at the first
 * failure.
 */
package com.vivo.mobilead.cache2;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

public final class IoUtils {
	public static final Charset charset;

	static {
		charset = Charset.forName(StringDecryptor.decryptToString(new byte[]{}, 68));
		Charset.forName(ByteDecoder.decode(new byte[]{}, 115));
	}

	/**
	 * Unlike FileUtils2's version, RuntimeExceptions from close still propagate; only checked
	 * exceptions are dropped.
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (RuntimeException e) {
				throw e;
			} catch (Exception ignored) {
			}
		}
	}

	public static void deleteContents(File file) throws IOException {
		File[] listFiles = file.listFiles();
		// listFiles returns null when the argument is not a directory or cannot be read, and that
		// case becomes an IOException.
		if (listFiles == null) {
			throw new IOException(StringDecryptor.decryptToString(new byte[]{}, 15) + file);
		}
		for (File child : listFiles) {
			// A subdirectory is emptied before its own delete, since a non-empty directory cannot
			// be removed.
			if (child.isDirectory()) {
				deleteContents(child);
			}
			// The first failed delete throws, leaving the remaining entries in place.
			if (!child.delete()) {
				throw new IOException(ByteDecoder.decode(new byte[]{}, 190) + child);
			}
		}
	}
}
