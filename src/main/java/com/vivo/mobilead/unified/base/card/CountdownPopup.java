/*
 * Shows a bottom-anchored popup card with an icon, a title, a seconds countdown and a close
 * button, and drives the countdown with delayed tasks on ThreadManager. The outer class owns the
 * PopupWindow and the remaining-seconds counter, and its countdownTask ticks once per second,
 * refreshes the nested view, and at zero calls CommonHelper.onCountdownFinish and dismisses. The
 * nested view tracks whether it is really on screen through pre-draw and window-visibility
 * callbacks and reports changes through CountdownListener, which resumes ticking when the card
 * shows again and stops and reports when it is hidden. show3 starts the first tick, and the close
 * button stops ticks, reports and dismisses.
 */
package com.vivo.mobilead.unified.base.card;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vivo.ad.appview.BgDrawableFactory;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.AdWidgetView;
import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.util.ActivityUtils;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.PopupWindowUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadManager;

/**
 * 下方倒计时弹窗
 */
public class CountdownPopup {

    private PopupWindow popupWindow;// 弹窗
    private CountdownView contentView;// 展示view
    /**
     * Shared between countdownTask and the listener's show check; stays 5 unless the constructor
     * gets a positive count, which matches the view's own default text.
     */
    private int remainingSeconds = 5;// 剩余秒数
    private String posId;// posid
    private AdInfo adItem;// 广告信息
    /**
     * Passed unchanged into every status report and the finish callback.
     */
    private boolean autoDismiss;
    /**
     * Used both for activity-alive checks and, in show3, as the Activity to anchor the popup on.
     */
    private Context context;

    public CountdownPopup(Context context, String iconUrl, String title, String posId, int secondsCount, AdInfo adInfo, boolean autoDismiss) {
        this.context = context;
        this.posId = posId;
        this.autoDismiss = autoDismiss;
        this.adItem = adInfo;
        // Zero or negative counts keep the default of 5, so the first tick always has at least one
        // second left.
        if (secondsCount > 0) {
            remainingSeconds = secondsCount;
        }
        popupWindow = new PopupWindow(context);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(drawable);
        // 竖屏的时候和屏幕等宽；横屏的时候和屏幕高相等
        if (AdUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            popupWindow.setWidth(DensityUtils.getScreenHeight(context));
        }
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 布局
        contentView = new CountdownView(context, iconUrl, title, secondsCount);
        popupWindow.setContentView(contentView);
        // Wired before the popup is shown so the view's first visibility change already reaches
        // this listener.
        contentView.setListener(new CountdownListener() {

            @Override
            public void show() {
                // Only resumes when time is left; a card hidden at zero does not restart ticking.
                if (remainingSeconds > 0) {
                    ThreadManager.postDelayed(countdownTask, 1000L);
                }
            }

            @Override
            public void onFinish() {
                // Drops any pending tick so the counter freezes while the card is hidden; a later
                // show posts a fresh tick from the same remainingSeconds.
                ThreadManager.removeCallbacks(countdownTask);
                AdReportUtils.reportAdStatus(adItem, autoDismiss, 2);
            }
        });
        contentView.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops ticking before dismissing so no tick can fire onCountdownFinish after the
                // user closed the card.
                ThreadManager.removeCallbacks(countdownTask);
                AdReportUtils.reportAdStatus(adItem, autoDismiss, 2);
                dismiss();
            }
        });
    }

    /**
     * 隐藏弹窗
     */
    public void dismiss() {
        if (popupWindow != null) {
            // Dismissing a popup whose activity is gone is skipped rather than attempted.
            if (ActivityUtils.isActivityAlive(context)) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * 展示底部卡片广告
     */
    public void show3() {
        // The isShowing check keeps repeated calls from posting a second concurrent countdown
        // chain.
        if (popupWindow != null && !popupWindow.isShowing()) {
            if (ActivityUtils.isActivityAlive(context)) {
                // The context is cast to Activity here, so this class must be built with an
                // Activity whenever show3 is used.
                PopupWindowUtils.showAtLocation((Activity) context, popupWindow, null, Gravity.BOTTOM, 0, 0);
                ThreadManager.postDelayed(countdownTask, 1000L);
            }
        }
    }

    /**
     * Each run reschedules itself one second later until the counter hits zero. Example with a
     * count of 3: runs at 1s, 2s and 3s leave 2, 1 and then 0, and the third run finishes instead
     * of updating.
     */
    private SafeRunnable countdownTask = new SafeRunnable() {

        @Override
        public void safelyRun() {
            remainingSeconds--;
            if (remainingSeconds <= 0) {
                // Clears any duplicate tick that the listener's show may have posted, so finish
                // runs once per chain.
                ThreadManager.removeCallbacks(countdownTask);
                CommonHelper.onCountdownFinish(posId, adItem, autoDismiss);
                dismiss();
            } else {
                contentView.updateCountdown(remainingSeconds);
                ThreadManager.postDelayed(countdownTask, 1000L);
            }
        }
    };

    /**
     * 展示view
     */
    public static class CountdownView extends FrameLayout {
        private LinearLayout container;
        private TextView countdownText;
        private TextView closeButton;
        private String title;
        private String imageUrl;
        private String seconds;
        /**
         * Starts false and is set true only after the layout is built, so isVisibleNow is true
         * from construction; the first pre-draw then syncs it with isShown().
         */
        private boolean shown = false;
        /**
         * Updated only from onWindowVisibilityChanged; INVISIBLE and GONE both count as not
         * visible.
         */
        private boolean windowVisible = false;
        private CountdownListener listener;

        public CountdownView(Context context) {
            this(context, null, 0);
        }

        public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public CountdownView(Context context, String iconUrl, String title, int secondsCount) {
            this(context);
            // An empty or null title uses a fixed text; otherwise the title is inserted into a
            // format string.
            this.title = TextUtils.isEmpty(title) ? ByteDecoder.decode(new byte[]{}, 126) : String.format(ByteDecoder.decode(new byte[]{}, 52), title);
            // Mirrors the outer class default so the initial text and the tick counter agree when
            // no positive count is given.
            this.seconds = secondsCount > 0 ? String.valueOf(secondsCount) : String.valueOf(5);
            this.imageUrl = iconUrl;
            buildLayout(context);
            shown = true;
            windowVisible = true;
        }

        private void buildLayout(Context context) {
            // Transparent root so only the rounded container shows inside the transparent popup
            // background.
            setBackgroundColor(0);

            container = new LinearLayout(context);
            container.setOrientation(LinearLayout.HORIZONTAL);
            container.setGravity(Gravity.CENTER_VERTICAL);
            container.setBackground(BgDrawableFactory.createDrawable(context, 16F, StringDecryptor.decryptToString(new byte[]{}, 139)));
            // Margins on left, right and bottom only, so the card floats above the screen's bottom
            // edge with no top gap.
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = DensityUtils.dip2px(context, 16f);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            lp.bottomMargin = margin;
            container.setLayoutParams(lp);
            int padding = DensityUtils.dip2px(context, 15f);
            container.setPadding(padding, padding, padding, padding);
            addView(container);

            // logo
            ImageView logo = new AdWidgetView(context, DensityUtils.dip2px(context, 12f));
            int logoSize = DensityUtils.dip2px(context, 46f);
            LinearLayout.LayoutParams logoLayoutParams = new LinearLayout.LayoutParams(logoSize, logoSize);
            logo.setLayoutParams(logoLayoutParams);
            // Uses an already cached bitmap for the icon URL; when it is not cached a bundled
            // drawable is shown instead and nothing is loaded here.
            Bitmap logoBitmap = PageCache.getInstance().getBitmap(imageUrl);
            if (logoBitmap != null) {
                logo.setImageBitmap(logoBitmap);
            } else {
                Drawable logoDrawable = ResourceUtils.getDrawable(context, ByteDecoder.decode(new byte[]{}, 145));
                logo.setImageDrawable(logoDrawable);
            }
            container.addView(logo);

            //一个父View 装载 标题和倒计时
            LinearLayout parentView = new LinearLayout(context);
            // MATCH_PARENT width with weight 1 lets this column take the space left between the
            // fixed 46dp logo and the close button.
            LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            parentParams.weight = 1;
            int paddingOther = DensityUtils.dip2px(context, 11f);
            parentParams.leftMargin = paddingOther;
            parentParams.rightMargin = paddingOther;
            parentView.setOrientation(LinearLayout.VERTICAL);
            container.addView(parentView, parentParams);

            // 标题
            TextView titleText = new TextView(context);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            titleText.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 229)));
            titleText.setIncludeFontPadding(false);
            titleText.setText(title);
            titleText.setPadding(0, 0, 0, DensityUtils.dip2px(context, 4f));
            // Long titles are cut to two lines with a trailing ellipsis so the card height stays
            // bounded.
            titleText.setMaxLines(2);
            titleText.setEllipsize(TextUtils.TruncateAt.END);
            parentView.addView(titleText);

            // 时间倒计时
            countdownText = new TextView(context);
            countdownText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            countdownText.setIncludeFontPadding(false);
            String sourceText = String.format(ByteDecoder.decode(new byte[]{}, 146), seconds);
            int len = sourceText.length();
            SpannableStringBuilder style = new SpannableStringBuilder(sourceText);
            // The first span covers the number plus one following character and the second covers
            // the rest. Example: with seconds "12" the first color spans characters 0 to 2 and the
            // second spans 3 to the end.
            style.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 26))), 0, seconds.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 110))), seconds.length() + 1, len, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            countdownText.setText(style);
            parentView.addView(countdownText);

            // 关闭按钮
            closeButton = new TextView(context);
            int verticalPadding = DensityUtils.dip2px(context, 6.5f);
            int horizontalPadding = DensityUtils.dip2px(context, 14f);
            closeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            // The close button gets its own text and rounded background; its click handler is
            // attached later by the outer class through setCloseClickListener.
            closeButton.setTextColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 4)));
            closeButton.setIncludeFontPadding(false);
            closeButton.setText(StringDecryptor.decryptToString(new byte[]{}, 165));
            closeButton.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            closeButton.setBackground(BgDrawableFactory.createDrawable(context, 13F, ByteDecoder.decode(new byte[]{}, 84)));
            container.addView(closeButton);
        }

        /**
         * Turns the combined visibility state into a listener call: visible resumes the countdown,
         * anything else stops it and reports.
         */
        private void notifyListener() {
            if (listener == null) {
                return;
            }

            if (isVisibleNow()) {
                listener.show();
            } else {
                listener.onFinish();
            }
        }

        /**
         * 更新倒计时
         */
        public void updateCountdown(int remainingSeconds) {
            // Guards calls made before buildLayout has created the countdown text.
            if (countdownText == null) {
                return;
            }

            String timeString = String.valueOf(remainingSeconds);
            String sourceText = String.format(StringDecryptor.decryptToString(new byte[]{}, 89), timeString);
            int len = sourceText.length();
            SpannableStringBuilder style = new SpannableStringBuilder(sourceText);
            // Same split as the initial text: the number and one following character get the first
            // color. With 9 seconds left, characters 0 to 1 use it.
            style.setSpan(new ForegroundColorSpan(Color.parseColor(ByteDecoder.decode(new byte[]{}, 7))), 0, timeString.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.parseColor(ByteDecoder.decode(new byte[]{}, 57))), timeString.length() + 1, len, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            countdownText.setText(style);
        }

        /**
         * 设置关闭按钮点击事件
         */
        public void setCloseClickListener(View.OnClickListener listener) {
            // Calls made before the layout exists are ignored, and a null listener never clears
            // one already set.
            if (closeButton == null) {
                return;
            }
            if (listener != null) {
                closeButton.setOnClickListener(listener);
            }
        }

        public void setListener(CountdownListener listener) {
            this.listener = listener;
        }

        /**
         * True only when the view itself reports shown and its window is VISIBLE; both flags must
         * agree.
         */
        public boolean isVisibleNow() {
            return shown && windowVisible;
        }

        private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Fires only on a change, so steady frames do not repeat show or onFinish calls.
                if (isVisibleNow() != isShown()) {
                    shown = isShown();
                    notifyListener();
                }
                // Returning true lets every frame draw; this listener only observes.
                return true;
            }
        };

        @Override
        public void onAttachedToWindow() {
            super.onAttachedToWindow();
            ViewTreeObserver observer = getViewTreeObserver();
            // Registered on attach and removed on detach so a dismissed popup's view stops
            // reporting.
            observer.addOnPreDrawListener(preDrawListener);
        }

        @Override
        public void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            ViewTreeObserver observer = getViewTreeObserver();
            observer.removeOnPreDrawListener(preDrawListener);
        }

        @Override
        public void onWindowVisibilityChanged(int visibility) {
            super.onWindowVisibilityChanged(visibility);
            boolean isVisible = visibility == VISIBLE;
            // Ignores repeated events with the same visibility so the listener is told only about
            // real transitions.
            if (isVisible != windowVisible) {
                windowVisible = isVisible;
                notifyListener();
            }
        }
    }

    /**
     * 倒计时监听
     */
    public interface CountdownListener {

        /**
         * 展示
         */
        void show();

        /**
         * 卡片不可见，停止倒计时
         */
        void onFinish();
    }
}
