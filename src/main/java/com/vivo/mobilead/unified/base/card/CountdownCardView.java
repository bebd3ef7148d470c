/*
 * Builds a card with an app icon, a countdown text line and a button, and runs a one-second-step
 * countdown once the view is first drawn after being attached. The icon is looked up in PageCache
 * by imageUrl, with a resource drawable as fallback. The countdown text is rebuilt from the
 * seconds value and suffixText at construction and on every tick. Attaching registers a one-shot
 * pre-draw listener that calls startCountdown, which lazily creates a SafeCountdownTimer;
 * setRunning then starts or pauses that timer, and cancelCountdown discards it. Callers learn of
 * the button click and the end of the countdown only through the two listener interfaces.
 */
package com.vivo.mobilead.unified.base.card;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.appview.BgDrawableFactory;
import com.vivo.ad.view.AdWidgetView;
import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.SafeCountdownTimer;

/**
 *
 * 自定义计时卡片view
 *
 */
public class CountdownCardView extends FrameLayout {

    // 卡片图片url
    private final String imageUrl;
    // 倒计时后缀文案
    private final String suffixText;
    // 倒计时长，单位：秒
    private final int countdownSeconds;

    private TextView countdownView;             // 倒计时view
    private SafeCountdownTimer countdownTimer;  // 安全计时器
    private OnCountdownFinishListener countdownFinishListener;  // 倒计时结束监听器
    private OnCancelClickListener cancelListener;
    /**
     * Starts true, so a first setRunning(true) is ignored and only a switch to false pauses the
     * timer.
     */
    private boolean running = true;             // 计时是否处于运行中

    public CountdownCardView(Context context, String imageUrl, String suffixText, int countdownSeconds) {
        super(context);
        this.imageUrl = imageUrl;
        this.suffixText = suffixText;
        // Zero or negative durations fall back to 5 seconds, so the timer is always given at least
        // 1000 ms.
        this.countdownSeconds = countdownSeconds <= 0 ? 5 : countdownSeconds;
        initViews(context);
    }

    private void initViews(Context context) {
        // 设置根布局背景为透明
        this.setBackgroundColor(Color.TRANSPARENT);

        // ll_root
        LinearLayout rootLayout = new LinearLayout(context);
        rootLayout.setElevation(DensityUtils.dip2px(context, 8));
        rootLayout.setOrientation(LinearLayout.HORIZONTAL);
        rootLayout.setGravity(Gravity.CENTER_VERTICAL);
        rootLayout.setBackground(
                BgDrawableFactory.createDrawable(context, 16f,
                        StringDecryptor.decryptToString(new byte[]{}, 13))
        );
        // The card sits 16dp in from the left, right and bottom of this FrameLayout with no top
        // margin, and pads its content by 15dp.
        LayoutParams rootLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = DensityUtils.dip2px(context, 16f);
        rootLayoutParams.leftMargin = margin;
        rootLayoutParams.rightMargin = margin;
        rootLayoutParams.bottomMargin = margin;
        rootLayout.setLayoutParams(rootLayoutParams);
        int padding = DensityUtils.dip2px(context, 15f);
        rootLayout.setPadding(padding, padding, padding, padding);
        this.addView(rootLayout);

        // iv_app_logo
        int appLogoSize = DensityUtils.dip2px(context, 46f);
        ImageView appLogo = new AdWidgetView(context, DensityUtils.dip2px(context, 12f));
        appLogo.setLayoutParams(new LinearLayout.LayoutParams(appLogoSize, appLogoSize));
        // The bitmap is looked up under imageUrl; on a miss, the drawable from ResourceUtils is
        // shown instead.
        Bitmap appLogoBitmap = PageCache.getInstance().getBitmap(imageUrl);
        if (appLogoBitmap != null) {
            appLogo.setImageBitmap(appLogoBitmap);
        } else {
            appLogo.setImageDrawable(ResourceUtils.getDrawable(context,
                    ByteDecoder.decodeString(new byte[]{}, 189)));
        }
        rootLayout.addView(appLogo);

        // ll_content
        LinearLayout contentLayout = new LinearLayout(context);
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the text column take all the row width left between the 46dp icon and the
        // button, with 11dp margins on each side.
        contentLayoutParams.weight = 1;
        margin = DensityUtils.dip2px(context, 11f);
        contentLayoutParams.leftMargin = contentLayoutParams.rightMargin = margin;
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.addView(contentLayout, contentLayoutParams);

        // tv_countdown_time
        countdownView = new TextView(context);
        countdownView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        countdownView.setIncludeFontPadding(false);
        countdownView.setPadding(0, 0, 0, DensityUtils.dip2px(context, 4f));
        countdownView.setMaxLines(2);
        countdownView.setEllipsize(TextUtils.TruncateAt.END);
        contentLayout.addView(countdownView);
        // Shows the full duration before any timer exists, so the card reads correctly from its
        // first frame.
        setCountdownTimeHint(countdownSeconds);

        // tv_confirm
        TextView confirmView = new TextView(context);
        int verticalPadding = DensityUtils.dip2px(context, 6.5f);
        int horizontalPadding = DensityUtils.dip2px(context, 14f);
        confirmView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        confirmView.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 15)));
        confirmView.setIncludeFontPadding(false);
        confirmView.setText(ByteDecoder.decodeString(new byte[]{}, 242));
        confirmView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        confirmView.setBackground(
                BgDrawableFactory.createDrawable(context, 13f, StringDecryptor.decryptToString(new byte[]{}, 0)));
        // The button only forwards to cancelListener. It does not cancel or pause the countdown,
        // so a caller that wants it stopped must call cancelCountdown.
        confirmView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
        rootLayout.addView(confirmView);
    }

    // 启动倒计时
    private void startCountdown() {
        // The timer is created once and then reused: a later call, such as after re-attaching,
        // calls start() again on the same instance. After cancelCountdown, a fresh timer for the
        // full duration is built.
        if (countdownTimer == null) {
            countdownTimer = new SafeCountdownTimer(countdownSeconds * 1000L, 1000L, new SafeCountdownTimer.OnTickListener() {
                @Override
                public void onFinish() {
                    if (countdownFinishListener != null) {
                        countdownFinishListener.onFinish();
                    }
                }

                @Override
                public void onTick(long currentTime) {
                    // Rounds the tick value in milliseconds to the nearest second: 4480 gives
                    // (4480+500)/1000 = 4, and 4600 gives 5.
                    setCountdownTimeHint((int) ((currentTime + 500) / 1000));
                }
            });
        }
        countdownTimer.start();
    }

    // 设置倒计时文案
    private void setCountdownTimeHint(int second) {
        if (countdownView != null) {
            // The template is the StringDecryptor prefix followed by either a fixed ending when
            // suffixText is empty, or suffixText placed between two other pieces. The seconds
            // value is then substituted with String.format.
            String template = StringDecryptor.decryptToString(new byte[]{}, 250)
                    + (TextUtils.isEmpty(suffixText) ? StringDecryptor.decryptToString(new byte[]{}, 245) :
                    StringDecryptor.decryptToString(new byte[]{}, 66) + suffixText + ByteDecoder.decodeString(new byte[]{}, 63));
            String countdownText = String.format(template, second);
            SpannableStringBuilder builder = new SpannableStringBuilder(countdownText);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(ByteDecoder.decodeString(new byte[]{}, 178)));
            // The first span colours the first digits-plus-one characters and the second span
            // colours the rest. For second = 12, the first covers indices 0 to 3 (exclusive) and
            // the second runs from 3 to the end. The split assumes the number is at the very start
            // of the formatted text.
            builder.setSpan(foregroundColorSpan, 0, String.valueOf(second).length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ForegroundColorSpan appNameColorSpan = new ForegroundColorSpan(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 38)));
            builder.setSpan(appNameColorSpan, String.valueOf(second).length() + 1, countdownText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            countdownView.setText(builder);
        }
    }

    /**
     * 取消倒计时
     */
    public void cancelCountdown() {
        // Nulling the field lets startCountdown build a new timer later, and updateTimerState has
        // no effect while it is null.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * 设置卡片view可见状态变化时，是否进行倒计计时
     */
    public void setRunning(boolean running) {
        // Repeated calls with the same value are ignored, so start() or pause() runs only on a
        // change.
        if (running == this.running) {
            return;
        }
        this.running = running;
        updateTimerState(running);
    }

    private void updateTimerState(boolean isVisible) {
        // With no timer yet (before the first pre-draw) or after cancelCountdown, this has no
        // effect, though the running flag has already changed.
        if (isVisible) {
            if (countdownTimer != null) {
                countdownTimer.start();
            }
        } else {
            if (countdownTimer != null) {
                countdownTimer.pause();
            }
        }
    }

    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // The listener removes itself before starting, so the countdown is kicked off once per
            // attach. Returning true lets this frame draw.
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            startCountdown();
            return true;
        }
    };

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach registers the listener again. Detaching removes it if it has not fired yet,
        // but leaves any existing timer untouched.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    /**
     * 设置取消按钮接口点击监听器
     */
    public void setOnCancelClickListener(OnCancelClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * The listener is read only when the timer finishes, so it can be set or replaced at any time
     * before then.
     */
    public void setOnCountdownFinishListener(OnCountdownFinishListener finishListener) {
        this.countdownFinishListener = finishListener;
    }

    public interface OnCancelClickListener {
        void onCancel();
    }

    public interface OnCountdownFinishListener {
        void onFinish();
    }
}
