/*
 * A rounded-corner view that records its own touch positions and reports clicks. onTouchEvent
 * stores the coordinates of each ACTION_UP before the parent handles the event, and the parent
 * then performs the click. onClick builds an AdModel from those stored values with area and jump
 * info from NativeManager, and passes it to the listener set through setOnADWidgetClickListener.
 */
package com.vivo.mobilead.unified.base.click;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.ByteDecoder;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.webbridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.interstitial.round.RoundCornerView;

public class AdWidgetClickView extends RoundCornerView implements View.OnClickListener, S1View {
    /**
     * This listener is held by this class, not inherited, and stays null until
     * setOnADWidgetClickListener is called.
     */
    private ADWidgetClickListener clickListener;
    /**
     * The stored coordinates start at 0 and keep the last ACTION_UP values. A click triggered
     * without a touch, such as performClick, reports 0s or stale values.
     */
    private int rawX = 0;
    private int rawY = 0;
    private int localX = 0;
    private int localY = 0;
    private String nameText = ByteDecoder.decode(new byte[]{20}, 37);
    private String bodyText = ByteDecoder.decode(new byte[]{109}, 95);
    private String valueText = StringDecryptor.decryptToString(new byte[]{}, 161);

    public AdWidgetClickView(Context context) {
        // The view registers itself as its own click listener. If another setOnClickListener call
        // replaces it, onClick stops running.
        super(context);
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        AdModel adModel = new AdModel();
        try {
            // Screen coordinates fill the first two slots and view-local ones the last two. The
            // fifth argument is false, and area is set before jump info.
            adModel = AdModel.create(rawX, rawY, localX, localY, false, ApiConstants.CLICK_CONFIG)
                    .setArea(NativeManager.getInstance().getArea(view))
                    .setJumpInfo(NativeManager.getInstance().handlerJump(view));
        } catch (Exception e) {
            // do nothing
        }
        if (clickListener != null) {
            clickListener.onWidgetClick(view, adModel);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are saved only on ACTION_UP. The casts drop the fraction, so 120.7 becomes
        // 120.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            localX = (int) event.getX();
            localY = (int) event.getY();
        }
        // Calling super after saving the coordinates lets the normal click path run, and that path
        // reaches onClick with the new values already stored.
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnADWidgetClickListener(ADWidgetClickListener clickListener) {
        // Passing null turns reporting off. The model is still built on each click but never
        // delivered.
        this.clickListener = clickListener;
    }
}
