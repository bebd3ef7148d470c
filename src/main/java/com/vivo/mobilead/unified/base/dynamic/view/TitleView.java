package com.vivo.mobilead.unified.base.dynamic.view;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/**
 * Template widget 8002 (the title of an ad template) that ad.BaseAdLoader registers with the advv
 * engine; the engine is a stand-in that builds no tree, so it keeps only the engine's view data.
 */
public class TitleView extends ViewBase {

    /**
     * Only hands the context and view cache to ViewBase. The builder below is what makes each
     * instance for the engine.
     */
    public TitleView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    public static class TitleViewBuilder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new TitleView(context, viewCache);
        }
    }
}
