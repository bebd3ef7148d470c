package app.crypto.strings

import app.crypto.strings.Base64Decoder

object StringDecryptor {
    // Base64-decodes the input, then decrypts it with the given key
    @JvmStatic
    fun decryptToString(src: ByteArray, i: Int): String {
        val decoded = Base64Decoder.decode(src, 0)
        // Decryption sees only the decoded bytes, never the Base64 src.
        return StringTable.decrypt(decoded, i)
    }
}
