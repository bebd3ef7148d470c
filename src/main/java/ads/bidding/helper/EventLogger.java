/*
 * Thin wrappers over AdEventTracker.trackEvent that place their arguments in fixed positions and
 * fill the rest with null; the second argument is always null.
 */
package ads.bidding.helper;

import ads.sdk.internal.bidding.core.report.AdEventTracker;
import ads.sdk.internal.bidding.core.report.ErrorInfo;

public class EventLogger {

  /**
   * Same as logEventWithCount with 0 in the fourth position.
   */
  public static void logEvent(int eventId) {
    logEventWithCount(eventId, 0);
  }

  public static void logEventFull(
      int eventId,
      int statusCode,
      int actionType) {
    AdEventTracker.trackEvent(
        eventId, null, statusCode, actionType, null);
  }

  /**
   * Puts number in the third position, whereas logEventWithCount fills the fourth.
   */
  public static void logEventWithValue(
      int eventId,
      int number) {
    AdEventTracker.trackEvent(
        eventId, null, number, null, null);
  }

  public static void logEventWithError(
      int eventId,
      int statusCode,
      int actionType,
      ErrorInfo error) {
    AdEventTracker.trackEvent(
        eventId, null, statusCode, actionType, error);
  }

  public static void logEventWithCount(
      int eventId,
      int eventTrackerId) {
    AdEventTracker.trackEvent(
        eventId, null, null, eventTrackerId, null);
  }
}
