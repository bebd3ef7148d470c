/*
 * A linear layout that turns a click on itself into a widget-click event. It registers itself as
 * its own click listener, builds an AdModel from the down and up coordinates it inherits from
 * AdLinearLayout, and passes the view and that model to the listener, if one is set.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.config.AdLinearLayout;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.unified.base.webbridge.ADWidgetClickListener;

public class AdWidgetClickLayout extends AdLinearLayout implements View.OnClickListener {
	public ADWidgetClickListener clickListener;

	public AdWidgetClickLayout(Context context) {
		super(context);
		setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		AdModel adModel = AdModel.create(downX, downY, upX, upY, false, ApiConstants.ClickConfig.WIDGET_CLICK);
        if (this.clickListener != null) {
            this.clickListener.onWidgetClick(v, adModel);
        }
    }

    public void setOnADWidgetClickListener(ADWidgetClickListener listener) {
        this.clickListener = listener;
    }
}
