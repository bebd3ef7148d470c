package ad.render.core.host;

/** What hosts an ad's presenter. */
public interface AdHost {
}
