package ad.nativeexpress.view;

/**
 * The native express ad agent that GalbeTecManager holds. Its work is packer-native code that the first
 * commit does not hold: the type alone.
 */
public class VivoNativeExpressView {
}
