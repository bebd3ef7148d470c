package ads.bidding.helper;

/** The body that RequestSender posts. */
public class RequestBody {
    /** The bytes of a posted body and their media type. */
    public static class Content {
        public final byte[] data;
        public final String contentType;

        /**
         * The array is kept as passed, so the caller must not change it afterwards.
         */
        public Content(byte[] data, String contentType) {
            this.data = data;
            this.contentType = contentType;
        }
    }
}
