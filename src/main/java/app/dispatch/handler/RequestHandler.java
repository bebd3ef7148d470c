/*
 * Handler contract: handle processes a Request2, and getSession exposes the implementation's
 * AdRenderCallback.
 */
package app.dispatch.handler;

import ad.render.container.view.request.Request2;
import ui.video.texture.AdRenderCallback;

public interface RequestHandler extends Handler2 {
	public void handle(Request2 request);
	public AdRenderCallback getSession();
}
