package app.share.kit.callback;

import app.share.request.ShareContent;
import app.share.request.ShareOptions;

public interface DualResultCallback {
    /**
     * Takes the status half and the message half of one game-side result.
     */
    void O0oOOO(ShareOptions status, ShareContent msg);
}
