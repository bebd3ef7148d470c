/*
 * Declares no methods, so it serves only as a type.
 */
package ads.bidding.helper.message;

public interface Payload {
}
