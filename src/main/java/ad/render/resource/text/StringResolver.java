package ad.render.resource.text;

/** The service that gives an ad's presenter its texts. */
public class StringResolver {
}
