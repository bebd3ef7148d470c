package ads;

/** The parameters an ad is shown with; the ad views and agents pass it on. */
public class AdParam {
}
