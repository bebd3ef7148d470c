package ad.platform.core.model;

/** Told by the ad agents how an ad that the game opened went (their natives call it). */
public interface AdOpenListener {
}
