/*
 * Empty marker interface with no methods; RequestHandler extends it as a common supertype.
 */
package app.dispatch.handler;

public interface Handler2 {
}
