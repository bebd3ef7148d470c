/*
 * Shared UTF-8 Charset constant for converting between bytes and text.
 */
package app.dispatch.constants;

import java.nio.charset.Charset;

public interface Encodings {
	public static final Charset UTF8 = Charset.forName("UTF-8");
}
