package com.vivo.mobilead.smallcard;

/** Told by SmallCardView whether binding its ad rendered the card. */
public interface SmallCardRenderCallback {
    /**
     * A single flag: false says the card wasn't rendered, but not why.
     */
    void onRenderResult(boolean success);
}
