/*
 * Receives download and install progress callbacks from AdRegistrar for a PlayerType banner. The
 * banner and its title TextView are kept in final fields that the native callback methods can
 * read.
 */
package app.ui.banner;

import android.support.util.QyLhVLhmO;
import android.widget.TextView;

import app.floating.view.AdRegistrar;

public class BannerDownloadListener implements AdRegistrar.DownloadCallback {
    final public PlayerType playerType;
    final public TextView titleView;

    static {
        // Runs once when the class is initialized, before any instance exists or any callback here
        // can be invoked.
        QyLhVLhmO.classes2Init0(225);
    }

    public BannerDownloadListener(PlayerType playerType, TextView titleView) {

        this.playerType = playerType;
        this.titleView = titleView;
    }

    @Override
    public native void downloadFinished();

    @Override
    public native void appInstalled();

    @Override
    public native void downloadActive(int progress);

    @Override
    public native void downloadFailed(int code, String message);
}
