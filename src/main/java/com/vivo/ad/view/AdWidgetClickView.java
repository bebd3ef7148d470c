/*
 * The BaseAdView counterpart of the widget-click layout. Each click builds a widget-click AdModel
 * from the inherited down and up coordinates and hands it, with the clicked view, to the listener,
 * if one is set.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.config.BaseAdView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.unified.base.webbridge.ADWidgetClickListener;

public class AdWidgetClickView extends BaseAdView implements View.OnClickListener {
	public ADWidgetClickListener clickListener;

	public AdWidgetClickView(Context context) {
		super(context);
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
        // If AdModel.create throws, the exception is swallowed and the listener still receives
        // this blank model.
        AdModel adModel = new AdModel();
        try {
            adModel = AdModel.create(downX, downY, upX, upY, false, ApiConstants.ClickConfig.WIDGET_CLICK);
        } catch (Exception e2) {
        }
        if (this.clickListener != null) {
            this.clickListener.onWidgetClick(v, adModel);
        }
	}

    public void setOnADWidgetClickListener(ADWidgetClickListener listener) {
        this.clickListener = listener;
    }
}
