package app.ad.floating.ads;

/** One ad of a floating or banner slot, as its view shows it. */
public class AdSlot {
}
