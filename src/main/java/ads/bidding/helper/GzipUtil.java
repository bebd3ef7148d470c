/*
 * Decompresses a whole gzip byte array into memory in chunks of up to 1024 bytes. Null or empty
 * input is returned unchanged. Any exception during decompression is printed, and the method then
 * returns null, because the result is assigned only after the read loop completes.
 */
package ads.bidding.helper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

public class GzipUtil {
   public static byte[] gunzip(byte[] bytes) {
      if(bytes != null && bytes.length != 0) {
         ByteArrayInputStream gzipStream = new ByteArrayInputStream(bytes);
         ByteArrayOutputStream stream = new ByteArrayOutputStream();
         byte[] ret = null;
         int ind = 0;
         byte[] data = new byte[1024];
         GZIPInputStream zipStream = null;

         try {
            zipStream = new GZIPInputStream(gzipStream);

            // read returns how many bytes it filled, which may be fewer than 1024, so only that
            // many are copied.
            while((ind = zipStream.read(data)) != -1) {
               stream.write(data, 0, ind);
            }

            stream.flush();
            ret = stream.toByteArray();
         } catch (Exception e) {
            e.printStackTrace();
         } finally {
            // Both input streams are closed even when decompression throws; errors while closing
            // are only printed.
            try {
               if(zipStream != null) {
                  zipStream.close();
               }

               gzipStream.close();
            } catch (Exception closeError) {
               closeError.printStackTrace();
            }

         }

         try {
            stream.close();
         } catch (Exception closeError) {
            closeError.printStackTrace();
         }

         return ret;
      } else {
         return bytes;
      }
   }
}
