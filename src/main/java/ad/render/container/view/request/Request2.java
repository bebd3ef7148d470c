package ad.render.container.view.request;

import app.dispatch.handler.RequestHandler;

/** A request to an ad's content view; it picks which method of the view's handler it calls. */
public interface Request2 {
    /**
     * The request, not the caller, picks which handler method runs.
     */
    void dispatchTo(RequestHandler handler);
}
