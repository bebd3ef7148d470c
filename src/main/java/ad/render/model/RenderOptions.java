package ad.render.model;

/** How an ad is rendered: custom means the host renders it. */
public class RenderOptions {
    /**
     * Public and set directly; false, the default, means the renderer draws the ad.
     */
    public boolean customRender;

    public boolean isCustomRender() {
        return customRender;
    }
}
