package ui.video.texture;

/** The view that renders an ad's video, as its controller sees it. */
public interface AdRenderCallback {
    int getDuration();
}
