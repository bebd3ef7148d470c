package com.vivo.mobilead.unified.base;

import android.content.Context;

import com.vivo.ad.model.ReportData;
import com.vivo.mobilead.unified.base.callback.BaseAdListener;
import com.vivo.mobilead.util.AdStrategyUtils;
import com.vivo.mobilead.util.UniqueIdUtil;

import java.util.HashMap;

/**
 * Spreads one ad request of the media over the ad sources that the strategy picks for its
 * position (paramsMap, by source id) and reports to the media's listener.
 */
public abstract class BaseAdLoader {
    public Context context;
    public AdParams adParams;
    public BaseAdListener adListener;
    public HashMap<Integer, ReportData> paramsMap;
    public HashMap<Integer, String> adCache;
    public String sourceId;
    /**
     * Not set here, so it stays null until a subclass sets it.
     */
    public String sourceTag;
    public String reportTag;

    public BaseAdLoader(Context context, AdParams adParams, BaseAdListener adListener) {
        this.context = context;
        this.adParams = adParams;
        this.adListener = adListener;
        // Sources are picked once, at construction. Later strategy changes don't reach this
        // loader.
        this.paramsMap = AdStrategyUtils.selectAdsByCode(adParams.getPositionId());
        this.adCache = AdStrategyUtils.getAdPositionNames();
        // A fresh id for each loader. reportTag gets its own short id.
        this.sourceId = UniqueIdUtil.generateUniqueId();
        this.reportTag = UniqueIdUtil.generateShortId();
    }

    public abstract void loadAds(AdResponse adResponse);
}
