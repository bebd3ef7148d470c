package com.vivo.mobilead.unified.base.adcard;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The top corner of a reward end card: the reward text ("reward in N s") and a close mark.
 * The reward label shows (fading in) or hides; the close mark takes the close listener.
 */
public class RewardCloseButton extends LinearLayout {
    private final TextView rewardText;
    private final TextView closeView;

    public RewardCloseButton(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        rewardText = new TextView(context);
        rewardText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        rewardText.setTextColor(Color.WHITE);
        // Hidden until showRewardAnim.
        rewardText.setVisibility(GONE);
        addView(rewardText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        closeView = new TextView(context);
        closeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        closeView.setTextColor(Color.WHITE);
        closeView.setText("\u00d7");
        LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // An 8 dp gap, converted to pixels, between the label and the close mark.
        closeParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        addView(closeView, closeParams);
    }

    public void setRewardText(String text) {
        rewardText.setText(text);
    }

    /** Shows the reward label, fading it in. */
    public void showRewardAnim() {
        // Made visible before the fade starts so the 300 ms fade from transparent to opaque can be
        // seen.
        rewardText.setVisibility(VISIBLE);
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(300);
        rewardText.startAnimation(fadeIn);
    }

    public void hideRewardLabel() {
        // Stops a fade still running before the label hides.
        rewardText.clearAnimation();
        rewardText.setVisibility(GONE);
    }

    public void setCloseListener(View.OnClickListener listener) {
        // Only the close mark takes this listener. The reward label has none.
        closeView.setOnClickListener(listener);
    }
}
