/*
 * Builds an ad action card: bindAd lays out a left column of three text views (tip, action text,
 * jump tip) and a square Lottie animation on the right, then loads the animation off the main
 * thread. onTouchEvent records where the last touch was released, and onClick packs those
 * coordinates and the big-card mode into an AdModel for the registered widget click listener. The
 * text setters swap in built-in default strings for empty input and do nothing until bindAd has
 * created the views.
 */
package com.vivo.mobilead.unified.base.card;

import stringcodec.core.internal.decode.runtime.KeyedStringDecoder;
import stringcodec.core.internal.decode.runtime.StringDecoder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.LottieAdAnimationView;
import com.vivo.mobilead.config.BaseAdView;
import com.vivo.mobilead.lottie.LottieComposition;
import com.vivo.mobilead.lottie.LottieCompositionFactory;
import com.vivo.mobilead.lottie.LottieTask;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.model.ViewClickInfo;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.webbridge.ADWidgetClickListener;
import com.vivo.mobilead.util.AdInfoUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.AdEventSender;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadManager;

public class ActionCardView extends BaseAdView implements View.OnClickListener {
    private AdInfo adModel;

    private TextView clickTipsView;

    private LottieAdAnimationView lottieView;

    private TextView actionTextView;

    private TextView jumpTipsView;

    private final Context context;

    private ADWidgetClickListener clickListener;

    /**
     * View-local and screen (raw) coordinates of the most recent ACTION_UP; they stay 0 until the
     * first release and are read by onClick.
     */
    private int clickX = 0;
    private int clickY = 0;
    private int rawClickX = 0;
    private int rawClickY = 0;
    /**
     * Multiplier applied to every dip margin, size and text size in bindAd; the constructor
     * replaces a non-positive value with 1.0.
     */
    private float scale = 1.0f;

    /**
     * Read only by onClick: 1, 2 and 3 map to jump types 1002, 1003 and 1004, and any other value
     * leaves the jump type unset.
     */
    private int bigCardMode = 0;

    public ActionCardView(Context context) {
        this(context, 1.0f);
    }

    public ActionCardView(Context context, float f) {
        super(context);
        new ViewClickInfo();
        this.context = context;

        // The card handles its own clicks; because onTouchEvent stores coordinates before calling
        // super, the click that super triggers on release sees the current values.
        setOnClickListener(this);

        // For example, f = 0 or f = -2 gives scale 1.0, while f = 1.5 keeps 1.5, so a 16dip text
        // becomes 24dip.
        if (f <= 0) {
            scale = 1.0f;
        } else {
            scale = f;
        }

    }

    /**
     * Parses the animation JSON from a resource stream on a worker thread, then hands the
     * resulting task to lottieView on the main thread, where view calls must run. lottieView must
     * already exist, which is why bindAd calls this last.
     */
    private void loadLottie() {
        ThreadManager.runOnWorkerThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                final LottieTask<LottieComposition> fromJsonInputStream = LottieCompositionFactory.fromJsonInputStream(
                        ResourceUtils.getInputStream(context, StringDecoder.decode(new byte[]{}, 62)), KeyedStringDecoder.decode(new byte[]{}, 214));
                ThreadManager.runOnMainThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        lottieView.setCompositionTask(fromJsonInputStream);
                    }
                });
            }
        });
    }

    /**
     * Codes 1 and 2 share one label, 3 and 4 share another, and 5 has its own. Any other code
     * returns the empty string, which setCommonActionText treats as having no specific label.
     */
    private String getActionText(int flags) {
        String buttonText = "";

        switch (flags) {
            case 1:
                buttonText = KeyedStringDecoder.decode(new byte[]{}, 207);
                break;
            case 2:
                buttonText = KeyedStringDecoder.decode(new byte[]{}, 207);
                break;
            case 3:
                buttonText = StringDecoder.decode(new byte[]{}, 161);
                break;
            case 4:
                buttonText = StringDecoder.decode(new byte[]{}, 161);
                break;
            case 5:
                buttonText = KeyedStringDecoder.decode(new byte[]{}, 145);
                break;
            default:
                break;
        }

        return buttonText;
    }

    /**
     * Text is prefix + count + suffix, with the prefix chosen by canGetReward; count 5 yields
     * prefix, "5", suffix. This is a no-op before bindAd.
     */
    public void setCountText(final int count, boolean canGetReward) {
        if (actionTextView == null) {
            return;
        }


        String prefixTxt = canGetReward
                ? StringDecoder.decode(new byte[]{}, 220)
                : KeyedStringDecoder.decode(new byte[]{}, 204);

        String countText = String.valueOf(count);
        String suffixTxt = KeyedStringDecoder.decode(new byte[]{}, 56);

        CharSequence endTxt = prefixTxt + countText + suffixTxt;
        actionTextView.setText(endTxt);
    }

    /**
     * A null ad returns without touching the stored ad or adding views.
     */
    public void bindAd(AdInfo adModel) {

        if (adModel == null) {
            return;
        }
        this.adModel = adModel;



        RelativeLayout leftContainer = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Left inset of 14dip times scale, so at scale 1.5 this is 21dip converted to pixels.
        layoutParams.setMargins(DensityUtils.dip2px(context, 14f * scale), 0, 0, 0);
        addView(leftContainer, layoutParams);


        clickTipsView = new TextView(context);
        // Generated ids let the sibling views below refer to this one in RIGHT_OF and BELOW rules.
        clickTipsView.setId(View.generateViewId());
        clickTipsView.setTextColor(Color.BLACK);
        clickTipsView.setText(KeyedStringDecoder.decode(new byte[]{}, 107));
        clickTipsView.setSingleLine();
        clickTipsView.setEllipsize(TextUtils.TruncateAt.END);
        // The tip is capped at 4 ems on one line and ellipsized at the end, so long text cannot
        // push the action text off the card.
        clickTipsView.setMaxEms(4);
        clickTipsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16 * scale);
        clickTipsView.setTypeface(Typeface.DEFAULT_BOLD);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.rightMargin = DensityUtils.dip2px(context, 10 * scale);
        leftContainer.addView(clickTipsView, layoutParams1);


        actionTextView = new TextView(context);
        actionTextView.setId(View.generateViewId());
        actionTextView.setText(AdInfoUtil.getAdText(context, adModel));
        actionTextView.setTextColor(0xFF0F77FF);
        actionTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16 * scale);
        actionTextView.setTypeface(Typeface.DEFAULT_BOLD);
        actionTextView.setSingleLine();
        actionTextView.setEllipsize(TextUtils.TruncateAt.END);
        actionTextView.setMaxEms(8);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Places the action text to the right of the tip on a shared baseline, so both read as one
        // line.
        layoutParams2.addRule(RelativeLayout.RIGHT_OF, clickTipsView.getId());
        layoutParams2.addRule(RelativeLayout.ALIGN_BASELINE, clickTipsView.getId());
        leftContainer.addView(actionTextView, layoutParams2);


        jumpTipsView = new TextView(context);
        jumpTipsView.setId(View.generateViewId());
        jumpTipsView.setText(StringDecoder.decode(new byte[]{}, 187));
        jumpTipsView.setTextColor(0xFF666666);
        jumpTipsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13 * scale);
        jumpTipsView.setSingleLine();
        jumpTipsView.setEllipsize(TextUtils.TruncateAt.END);
        jumpTipsView.setMaxEms(7);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Placing the jump tip below the action text gives it a second row, 8dip lower after
        // scaling.
        layoutParams3.addRule(RelativeLayout.BELOW, actionTextView.getId());
        layoutParams3.topMargin = DensityUtils.dip2px(context, 8 * scale);
        leftContainer.addView(jumpTipsView, layoutParams3);


        RelativeLayout rightContainer = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParamsRight = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParamsRight.addRule(RelativeLayout.CENTER_VERTICAL);

        lottieView = new LottieAdAnimationView(context);
        // Square animation box, for example 93dip per side at scale 1.
        int width = DensityUtils.dip2px(context, 93f * scale);
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(width, width);
        rlParams.topMargin = DensityUtils.dip2px(context, 4f * scale);
        rlParams.rightMargin = DensityUtils.dip2px(context, 6.67f * scale);
        rightContainer.addView(lottieView, rlParams);
        addView(rightContainer, layoutParamsRight);

        loadLottie();
    }


    /**
     * After setting the text (or a default for empty input), it reports the action view as shown
     * for the given tab via AdEventSender, using the ad stored by bindAd.
     */
    public void setActionText(CharSequence content, final int tab) {

        if (actionTextView != null) {
            if (TextUtils.isEmpty(content)) {
                content = KeyedStringDecoder.decode(new byte[]{}, 226);
            }
            actionTextView.setText(content);

            AdEventSender.showAdInView(context, tab, adModel, actionTextView);
        }
    }

    @Override
    public void onClick(View view) {
        // Without a listener, clicks are ignored and no AdModel is built.
        if (clickListener != null) {
            setTag(9);
            AdModel adModel;
            try {
                // Combines the raw and local release coordinates with click mode 1, down/up X of
                // -1, and the area and jump info NativeManager derives from the clicked view.
                adModel = AdModel.create(
                        rawClickX,
                        rawClickY,
                        clickX,
                        clickY,
                        true,
                        ApiConstants.CLICK_CONFIG)
                        .setClickMode(1)
                        .setDownX(-1.0)
                        .setUpX(-1.0)
                        .setArea(NativeManager.getInstance().getArea(view))
                        .setJumpInfo(NativeManager.getInstance().handlerJump(view));

                if (bigCardMode == 1) {
                    adModel.setJumpType(1002);
                } else if (bigCardMode == 2) {
                    adModel.setJumpType(1003);
                } else if (bigCardMode == 3) {
                    adModel.setJumpType(1004);
                }

            } catch (Throwable e) {

                // If any step of building the model throws, the listener still receives an empty
                // AdModel, so the click is never lost.
                adModel = new AdModel();
            }

            clickListener.onWidgetClick(view, adModel);

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Only the release point is recorded, and it is stored before super handles the event so
        // that onClick reads this touch, not an earlier one.
        if (e.getAction() == MotionEvent.ACTION_UP) {
            rawClickX = (int) e.getRawX();
            rawClickY = (int) e.getRawY();
            clickX = (int) e.getX();
            clickY = (int) e.getY();
        }
        return super.onTouchEvent(e);
    }


    public void setBigCardMode(int mode) {
        bigCardMode = mode;
    }

    public void setButtonText(String content) {
        if (actionTextView != null) {
            if (TextUtils.isEmpty(content)) {
                content = StringDecoder.decode(new byte[]{}, 12);
            }
            actionTextView.setText(content);
        }
    }

    /**
     * Reward variant: hides the tip and widens the action text to 20 ems so the whole styled text
     * fits; empty input falls back to a default.
     */
    public void setButtonTextReward(SpannableStringBuilder spanText) {
        if (clickTipsView != null) {
            clickTipsView.setVisibility(View.GONE);
        }
        if (actionTextView != null) {
            actionTextView.setMaxEms(20);
            CharSequence text = spanText;
            if (TextUtils.isEmpty(spanText)) {
                text = StringDecoder.decode(new byte[]{}, 48);
            }
            actionTextView.setText(text);
        }
    }

    public void setClickTips(String content) {
        if (clickTipsView != null) {
            if (TextUtils.isEmpty(content)) {
                content = KeyedStringDecoder.decode(new byte[]{}, 159);
            }
            clickTipsView.setText(content);
        }
    }

    /**
     * Relies on clickTipsView being non-null whenever actionTextView is, which bindAd ensures by
     * creating it first.
     */
    public void setCommonActionText(int buttonCode) {
        if (actionTextView != null) {
            String commonActionText = getActionText(buttonCode);
            // An unknown code (for example 7) shows the default text and the tip; a known code
            // such as 3 widens the text to 10 ems and hides the tip. The default branch leaves the
            // max ems at whatever was last set.
            if (TextUtils.isEmpty(commonActionText)) {
                commonActionText = KeyedStringDecoder.decode(new byte[]{}, 33);
                clickTipsView.setVisibility(View.VISIBLE);
            } else {
                actionTextView.setMaxEms(10);
                clickTipsView.setVisibility(View.GONE);
            }
            actionTextView.setText(commonActionText);
        }
    }

    public void setJumpTips(String content) {
        if (jumpTipsView != null) {
            if (TextUtils.isEmpty(content)) {
                content = StringDecoder.decode(new byte[]{}, 161);
            }
            jumpTipsView.setText(content);
        }
    }

    public void setOnADWidgetClickListener(ADWidgetClickListener listener) {
        this.clickListener = listener;
    }

}
