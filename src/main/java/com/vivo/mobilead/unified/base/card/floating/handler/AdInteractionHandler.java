/*
 * Wires a template-rendered floating ad to touch, shake and visibility handling. bindView finds
 * the float, button and close sub-views by name inside the ad view. loadAd then checks the item
 * and calls bindAd, which binds data, sets up the swipe presenter and touch listener, configures
 * shake for video items and records success or failure in state. A touch ends either as an
 * interaction event, carrying swipe angle and distance, sent to the AdInteractListener, or as a
 * widget click sent through ADWidgetClickListener. setAdShown shows views only after a successful
 * bind, so bindView must run before loadAd.
 */
package com.vivo.mobilead.unified.base.card.floating.handler;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdStyleConfig;
import com.vivo.ad.model.AdVideoInfo;
import com.vivo.ad.model.FloatSizeInfo;
import com.vivo.ad.view.LottieAdAnimationView;
import com.vivo.ad.view.ShakeController;
import com.vivo.ad.view.ShakeManager;
import android.text.TextUtils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import androidx.annotation.NonNull;
import com.vivo.mobilead.unified.base.card.floating.AdCallback;
import com.vivo.mobilead.unified.base.view.listener.AdInteractListener;
import com.vivo.mobilead.unified.base.dynamic.MediaPresenter;
import com.vivo.mobilead.unified.base.interaction.LayoutUtils;
import com.vivo.mobilead.unified.base.view.FloatView;
import com.vivo.mobilead.unified.base.webbridge.ADWidgetClickListener;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.ColorUtils2;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.VADLog;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds the state that binding and touch handling share. This covers the sub-views found by
 * bindView, the swipe presenter (created only for some items), the shake objects (created only for
 * video items), the lock flag read on every touch, and the bind state (0 unknown, 1 bound, 2
 * failed) that gates showing the ad.
 */
public class AdInteractionHandler {
    /**
     * 日志标签
     */
    private static final String logTag = StringDecryptor.decryptToString(new byte[]{}, 67);

    /**
     * 滑动距离阈值
     */
    private double clickThreshold;

    /**
     * 是否已触发延迟按压消息
     */
    private boolean touchHandled;

    /**
     * 需要点击的视图
     */
    public View clickView;

    /**
     * 点击助手
     */
    private MediaPresenter clickHelper;

    /**
     * VAF上下文
     */
    private VafContext vafContext;

    /**
     * 浮动视图
     */
    private FloatView floatView;

    /**
     * 关闭按钮视图
     */
    private ViewBase closeView;

    /**
     * 广告按钮视图
     */
    private ViewBase adButton;

    /**
     * 广告模型
     */
    private com.vivo.ad.model.AdInfo adBean;

    /**
     * 上下文
     */
    private Context context;

    /**
     * 广告视频项
     */
    private AdVideoInfo adItem;

    /**
     * 线程处理器
     */
    private Handler handler;

    /**
     * 按压计数器
     **/
    private AtomicInteger clickCount;

    /**
     * 广告控件点击监听器
     */
    public ADWidgetClickListener adListener;

    /**
     * 广告回调接口
     **/
    private AdCallback callback;

    /**
     * 广告交互点击监听器
     */
    private AdInteractListener clickListener;

    /**
     * 摇一摇控制器
     **/
    private ShakeController shakeController;

    /**
     * 摇晃管理器
     */
    private ShakeManager shakeManager;

    /**
     * 广告视图
     */
    private ViewBase adView;

    /**
     * 是否锁定了广告
     */
    private boolean locked;

    /**
     * 广告绑定状态
     */
    private int state = STATE_UNKNOWN;

    /* 广告状态：未知 */
    private static final int STATE_UNKNOWN = 0;

    /* 广告状态：绑定成功 */
    private static final int STATE_SUCCESS = 1;

    /* 广告状态：绑定失败 */
    private static final int STATE_FAILED = 2;

    /**
     * Only stores collaborators; views are resolved later by bindView and nothing is bound until
     * loadAd. startInstanceId is not kept. The adItem stored here is the one getClickRate
     * measures, while loadAd's item drives binding and touches.
     */
    public AdInteractionHandler(VafContext pContext, Context context, AdInfo adMaterial, int startInstanceId, ADWidgetClickListener adClickListener, AdVideoInfo adItem, AdInteractListener v2TemplateEventListener) {
        this.vafContext = pContext;
        this.context = context;
        this.adBean = adMaterial;
        this.adListener = adClickListener;
        this.clickListener = v2TemplateEventListener;
        this.adItem = adItem;

    }



    /**
     * 上报广告点击事件并记录坐标信息
     *
     * @param event  MotionEvent
     * @param v      View
     * @param adItem AdVideoInfo
     */
    private void reportClick(MotionEvent event, View v, AdVideoInfo adItem) {
        // Nothing is reported without a widget listener. Raw coordinates are screen positions and
        // getX/getY are relative to the touched view, both truncated to int (120.7 becomes 120).
        // The area is the ad view's click area as text, or empty with no ad view. The click is
        // sent against clickView, the float view's native view, while the touched view travels in
        // the model.
        if (adListener != null) {
            // 创建广告模型，记录点击的屏幕坐标和视图坐标
            AdModel a_ = new AdModel()
                    .setRawX((int) event.getRawX())  // 设置广告点击屏幕的X坐标
                    .setRawY((int) event.getRawY())  // 设置广告点击屏幕的Y坐标
                    .setUpX((int) event.getX())    // 设置广告点击视图的X坐标
                    .setUpY((int) event.getY())    // 设置广告点击视图的Y坐标
                    .setAutoClick(false)
                    .setAdItem(adItem)              // 设置广告视频项
                    .setClickType(1)
                    .setClickArea(adView != null ? "" + adView.getClickArea() : "")  // 设置点击区域，如果adView为null则设置为空字符串
                    .setClickConfig(ApiConstants.ClickConfig.DEFAULT)          // 设置点击配置
                    .setView(v);                  // 设置点击视图
            // 将点击视图和模型交给广告监听器
            adListener.onWidgetClick(clickView, a_);
        }
    }

    /**
     * Binds data into the float view and prepares interaction on this.adView's native view, so
     * bindView must have found both views first; a null float or ad view throws and lands in the
     * failure path. Any exception leaves state failed and hides the views through resetViews,
     * after which setAdShown(true) does nothing.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindAd(AdVideoInfo item, AdInfo adMaterial, float scale, FloatView floatView, ViewBase adView) {
        try {
            floatView.bindData(adMaterial, adView, item);
            // 获取原生视图
            View v = this.adView.getNativeView();
            // 获取广告样式配置项
            AdStyleConfig styleConfig = item.getClickStyle();

            // 检查广告项大小是否存在
            if (item.getSize() != null) {
                // 获取广告项的内部尺寸信息
                FloatSizeInfo ss = item.getImage();
                // 全屏、有效大小且内部尺寸存在，或为交互式广告
                boolean shouldExScreen = (item.isFullScreen()  && item.hasValidSize() &&  ss != null)|| item.isInteractive();
                // Swipe handling is set up only when the item has an outer size and is either
                // interactive or full screen with a valid size and an inner image size. Otherwise
                // the close view gets visibility 2, the value also used on the ad button when it
                // is hidden.
                int screen = shouldExScreen ? 1 : 2;
                if (screen == 1) {
                    // 创建处理滑动交互的媒体展示器
                    MediaPresenter mediaHelper = new MediaPresenter(this.adView, this.adView.getNativeView());
                    // The presenter collects touch points and computes swipe angle and distance
                    // for this item, taking padding and height from the click style when present
                    // and the scale passed to loadAd. It becomes clickHelper; when it is not
                    // created, swipes report nothing and the angle and distance getters return 0.
                    mediaHelper.setAdItem(item);  // 设置广告项
                    mediaHelper.setSubType(item.getType());  // 设置广告项类型
                    if (styleConfig != null) {
                        mediaHelper.setPaddingY(styleConfig.getScaledPaddingY());
                        mediaHelper.setHeight(styleConfig.getHeight());  // 设置样式配置的高度
                    }
                    mediaHelper.setClickListener(clickListener);
                    mediaHelper.setVafContext(vafContext);
                    mediaHelper.setScale(scale);
                    this.clickHelper = mediaHelper;  // 设置点击助手
                } else {
                    // 关闭按钮视图不为空时隐藏
                    if (closeView != null) {
                        closeView.setVisibility(2);
                    }
                }
            }

            // 根据广告类型设置滑动距离阈值
            clickThreshold = item.getType() == 9 ? 5.0 : 24.0;
            // 获取广告视图的内部尺寸信息
            FloatSizeInfo ss = item.getImage();
            // 获取广告视图的外部尺寸信息
            FloatSizeInfo sizeInfo = item.getSize();
            // 获取原始尺寸的模块
            float modules = DensityUtils.getModules(context);
            // The threshold set above is the down-to-up distance in pixels beyond which an
            // interactive item's touch counts as a swipe. A move from (100,100) to (106,108) is 10
            // px, so it is a swipe for type 9 (limit 5) but not otherwise (limit 24).
            float floatViewXPixels = DensityUtils.getFloatViewXModules(context);
            float floatViewYPixels = DensityUtils.getFloatViewYModules(context);
            // 设置ss的缩放比例
            if (ss != null) {
                // Inner image size and click style are scaled by the general density factor; the
                // outer size takes the two float-view factors.
                ss.setScaleX(modules);
            }
            // 设置 sizeInfo 的缩放比例
            if (sizeInfo != null) {
                sizeInfo.setScaleY(floatViewXPixels);
                sizeInfo.setScaleZ(floatViewYPixels);
            }
            // 如果 styleConfig 不为null，设置其缩放比例
            if (styleConfig != null) {
                styleConfig.setScale(modules);
            }
            // All work is in handleTouch. onTouch wraps it so that any Throwable is logged and the
            // event is still reported as consumed.
            v.setOnTouchListener(new View.OnTouchListener() {
                // Screen position of the last down; the up position is measured against it for the
                // swipe distance.
                public float downRawX;
                public float downRawY;
                // View-relative Y at down. For interact mode 1 skippable items, a click is
                // reported only when the up Y equals it exactly.
                private float downY;

                /**
                 * 处理广告视图的触摸事件，包括按下、抬起、移动等动作
                 * @param v 触摸事件的视图
                 * @param event MotionEvent 触摸事件的详细信息
                 * @return 广告被锁定时返回false；否则返回true
                 */
                public boolean handleTouch(View v, MotionEvent event) {
                    // 如果广告视图被锁定，不处理触摸事件
                    if (locked) {
                        // While locked nothing is consumed or counted, so gestures during the lock
                        // neither report clicks nor move the press counter.
                        return false;
                    }

                    // 如果触摸事件是按下
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // 记录按下的坐标
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        downY = event.getY();
                        // 如果是自定义类型，处理按下事件
                        if (item.isCustomType()) {
                            // The handler and counter are created on the first down of a
                            // custom-type item; later calls return at once.
                            initHandler();  // 初始化Handler
                            // 如果按压计数为0，开始计时
                            if (clickCount.get() == 0) {
                                // The counter is started only from 0, so a second down while
                                // pressed starts no new timer. touchHandled is set only by message
                                // 0 after 200 ms. An up within 200 ms removes that message, so
                                // custom-type clicks need a press held at least 200 ms.
                                touchHandled = false;
                                // 增加按压计数
                                clickCount.incrementAndGet();
                                // 延迟发送按压消息
                                handler.sendEmptyMessageDelayed(0, 200);
                            }
                        }

                        // 如果点击助手不为空，处理按下事件
                        if (clickHelper != null) {
                            // Each gesture starts a fresh trail at the down position; moves and
                            // the up add to it, and angle and distance are computed from it.
                            clickHelper.clearPoints();
                            clickHelper.addPoint(new Pair<>(downRawX, downRawY)); // 记录按下位置
                        }
                    }

                    // 如果触摸事件是抬起
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // 获取当前坐标
                        float rawX = event.getRawX();
                        // On up, an interactive item that travelled farther than clickThreshold is
                        // treated as a swipe; a swipe failing the angle check reports nothing.
                        // Otherwise a plain click is reported only for splash items, custom types
                        // held past 200 ms, or interact mode 1 skippable items whose Y did not
                        // change.
                        float rawY = event.getRawY();

                        // 如果点击助手不为空，处理抬起事件
                        if (clickHelper != null) {
                            clickHelper.addPoint(new Pair<>(rawX, rawY)); // 记录抬起位置
                        }

                        // 如果是自定义类型，处理抬起事件
                        if (item.isCustomType()) {
                            // 按压计数减到0时，取消延迟消息并发送结束消息
                            if (clickCount.decrementAndGet() == 0) {
                                // The pending start is removed before the end is posted, so a
                                // short press yields onPressEnd without onPressStart.
                                handler.removeMessages(0);
                                handler.sendEmptyMessage(1);
                            }
                        }

                        // 计算坐标差距
                        double distance = Math.sqrt(Math.pow(rawX - downRawX, 2) + Math.pow(rawY - downRawY, 2));

                        // 如果广告视图是交互式的，并且坐标差距大于阈值，处理滑动点击
                        if (item.isInteractive() && distance > clickThreshold) {
                            // 如果点击助手不为空
                            if (clickHelper != null) {
                                // 计算广告项的点击率
                                double click = clickHelper.calculateAngle(item);
                                // 如果点击率有效，触发点击事件
                                if (clickHelper.checkAngle(click)) {
                                    // The click area type is -1 unless the item is a popup type.
                                    // For a popup type the trail's distance must also pass
                                    // checkDistance, giving 1; otherwise the up is consumed with
                                    // no event.
                                    int counterValue = -1;
                                    if (item.isPopupType(item.getType())) {
                                        item.isInterstitial();
                                        double clickRate = clickHelper.calculateDistance(item);

                                        if (clickHelper.checkDistance(clickRate)) {
                                            counterValue = 1;
                                        } else {
                                            return true;
                                        }
                                    }
                                    // 如果点击监听器不为空，触发点击事件
                                    if (clickListener != null) {
                                        // 创建广告模型，记录点击的坐标信息
                                        AdModel a_ = new AdModel()
                                                .setClickAreaType(counterValue)  // 设置广告计数器
                                                .setAngle(click)  // 设置广告点击率
                                                .setRawX((int) event.getRawX())  // 设置广告屏幕X坐标
                                                .setRawY((int) event.getRawY())  // 设置广告屏幕Y坐标
                                                .setUpX((int) event.getX())  // 设置广告视图X坐标
                                                .setUpY((int) event.getY())  // 设置广告视图Y坐标
                                                .setAdItem(item)  // 设置广告项
                                                .setClickType(1)
                                                .setClickArea(AdInteractionHandler.this.adView != null ? "" + AdInteractionHandler.this.adView.getClickArea() : "")
                                                .setView(v);  // 设置广告视图
                                        // 触发点击事件
                                        clickListener.onAdInteract(a_);
                                    }
                                }
                            }
                        } else if (item.isSplash() || (item.isCustomType() && touchHandled) || (item.getInteractMode() == 1 && item.isSkippable() && Math.abs(downY - event.getY()) == 0)) {
                            // 满足普通点击条件时上报点击
                            reportClick(event, v, item);  // 触发点击事件
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        // 获取当前坐标
                        float rawX = event.getRawX();
                        float rawY = event.getRawY();

                        // 如果点击助手不为空，处理移动事件
                        if (clickHelper != null) {
                            // Moves only extend the trail; nothing is decided until up.
                            clickHelper.addPoint(new Pair<>(rawX, rawY)); // 记录移动位置
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        // 如果是自定义类型，处理取消事件
                        if (item.isCustomType()) {
                            // 按压计数减到0时，取消延迟消息并发送结束消息
                            if (clickCount.decrementAndGet() == 0) {
                                // Cancel ends a press the same way as up but never reports a
                                // click.
                                handler.removeMessages(0);
                                handler.sendEmptyMessage(1);
                            }
                        }
                    }
                    // Down, move and up are all consumed, so the view keeps receiving the rest of
                    // the gesture.
                    return true;  // 事件处理成功
                }

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        return handleTouch(v, event);  // 处理触摸事件
                    } catch (Throwable e) {
                        VADLog.w(logTag, ByteDecoder.decrypt(new byte[]{}, 130) + e.getMessage());  // 记录异常消息
                        return true;
                    }
                }
            });

            // The float view's native view must be the animation view; any other type throws into
            // the failure path. Video items get a shake manager enabled with the item type and
            // click style, wired to a controller with the interaction listener. Other items
            // release the animation view and keep no shake manager, so shake getters return 0.
            LottieAdAnimationView lottieAdAnimationView = (LottieAdAnimationView) floatView.getNativeView();
            if (item.isVideo()) {
                shakeManager = new ShakeManager(context);
                shakeManager.setType(item.getType());
                shakeManager.setStyleConfig(styleConfig);
                shakeManager.setEnabled(true);
                // The lock flag is copied now; setLocked keeps the controller in step afterwards.
                shakeController = new ShakeController(context, item, shakeManager, lottieAdAnimationView, clickListener, null, locked);
                shakeManager.setController(shakeController);
                lottieAdAnimationView.setShakeManager(shakeManager);
            } else {
                lottieAdAnimationView.release();
                shakeManager = null;
            }

            // 获取广告基类布局参数
            Layout.Params cp = this.adView.getComLayoutParams();
            // Layout width and height come from the outer size's minimums passed through
            // LayoutUtils.rpToPx. Without params or an outer size the layout is left as is.
            FloatSizeInfo w = item.getSize();
            if (cp != null && w != null) {
                cp.mLayoutWidth = LayoutUtils.rpToPx(vafContext, w.getMinWidth());
                cp.mLayoutHeight = LayoutUtils.rpToPx(vafContext, w.getMinHeight());
            }
            // 按透明度百分比重设广告基类背景颜色
            this.adView.setBackground(ColorUtils2.applyAlpha(this.adView.getBackground(), (int) (item.getMinHeight() * 2.55)));
            // The line above turns a 0–100 percentage into an alpha value: 40 × 2.55 = 102 after
            // truncation, and 100 gives 255. The button hide below depends on AdTypeChecker.hasBit
            // over the policy's retry-times value with 2; with no policy nothing changes.
            AdConfig config = adMaterial.getPolicy();
            boolean shouldHide = config != null && AdTypeChecker.hasBit(config.getRetryTimes(), 2);
            if (shouldHide) {
                // 隐藏广告按钮
                if (adButton != null) {
                    adButton.setVisibility(2);
                }
            }
            // State becomes success only after every step above completes.
            this.state = STATE_SUCCESS;  // 设置广告状态为成功
        } catch (Exception e) {
            // After a failure, setAdShown(true) is ignored until a later loadAd succeeds.
            VADLog.w(logTag, StringDecryptor.decryptToString(new byte[]{}, 223) + e.getMessage());  // 记录异常消息
            state = STATE_FAILED;  // 设置广告状态为失败
            resetViews();
        }
    }

    /**
     * Hides each bound view with visibility 0, pauses the float animation and stops shake sensing,
     * so a failed bind is not left showing. Each view is optional.
     */
    private void resetViews() {
        if (adView != null) {
            adView.setVisibility(0);
        }

        if (floatView != null) {
            floatView.setVisibility(0);
            floatView.pauseAnimation();
        }

        if (closeView != null) {
            closeView.setVisibility(0);
        }

        if (shakeManager != null) {
            shakeManager.stop();
        }


    }

    /**
     * 释放悬浮广告：通知回调并隐藏广告
     */
    public void release() {
        // The callback hears of the release before the views are hidden; hideAd does nothing when
        // no ad view is bound.
        if (callback != null) {
            callback.onRelease();
        }
        hideAd();
    }

    /**
     * 设置浮动广告是否显示
     *
     * @param shown 是否显示
     */
    public void setAdShown(boolean shown) {
        // 可见性取值：1 显示，0 不显示
        if (shown) {
            // Showing requires a successful bind. Before loadAd, or after a failed one, the call
            // returns without touching any view; hiding has no such check.
            if (state != STATE_SUCCESS) {
                return;
            }
            if (floatView != null) {
                floatView.setVisibility(1);
            }
            // The animation resumes as the float view becomes visible, and shake sensing starts
            // last, only for video items.
            resumeAnimation();
            if (closeView != null) {
                closeView.setVisibility(1);
            }
            if (adView != null) {
                adView.setVisibility(1);
            }
            if (shakeManager != null) {
                shakeManager.start();
            }
        } else {
            if (floatView != null) {
                floatView.setVisibility(0);
            }
            // Hiding mirrors showing: the animation pauses, views hide and shake sensing stops, so
            // no shake is detected while hidden.
            pauseAnimation();

            if (closeView != null) {
                closeView.setVisibility(0);
            }
            if (adView != null) {
                adView.setVisibility(0);
            }
            if (shakeManager != null) {
                shakeManager.stop();
            }
        }
    }

    /**
     * 暂停悬浮广告动画
     */
    public void pauseAnimation() {
        // No effect when bindView found no float view.
        if (floatView != null) {
            floatView.pauseAnimation();
        }
    }

    /**
     * 恢复悬浮广告动画
     */
    public void resumeAnimation() {
        // No effect when bindView found no float view.
        if (floatView != null) {
            floatView.resumeAnimation();
        }
    }

    /**
     * 隐藏悬浮广告
     */
    public void hideAd() {
        // Without a bound ad view there is nothing to hide, so setAdShown(false) is skipped.
        if (adView == null) {
            return;
        }
        setAdShown(false);
    }

    /**
     * 设置广告按钮可见性
     *
     * @param visibility 可见性状态
     */
    public void setAdVisibility(int visibility) {
        // The value goes straight to the ad button, so callers use the same visibility codes as
        // this class; no effect without a button.
        if (adButton != null) {
            adButton.setVisibility(visibility);
        }
    }

    /**
     * 绑定悬浮广告视图
     *
     * @param adView 广告视图
     */
    public void bindView(ViewBase adView) {
        // A null view is ignored and any earlier binding stays. The float view is kept only if the
        // named view is a FloatView; its native view then becomes clickView, the view that clicks
        // and press callbacks are reported against.
        if (adView == null) {
            return;
        }

        this.adView = adView;
        ViewBase bottomArea = adView.findViewBaseByName(StringDecryptor.decryptToString(new byte[]{}, 235));
        if (bottomArea instanceof FloatView) {
            floatView = (FloatView) bottomArea;
            clickView = bottomArea.getNativeView();
        }
        // An image button with no source gets a drawable looked up by name from resources. The
        // button is hidden at binding either way.
        adButton = adView.findViewBaseByName(StringDecryptor.decryptToString(new byte[]{}, 208));
        if (adButton != null) {
            if (adButton instanceof NativeImage) {
                NativeImage tmpImage = (NativeImage) adButton;
                if (TextUtils.isEmpty(tmpImage.getSrc())) {
                    tmpImage.setImageDrawable(ResourceUtils.getDrawable(context, ByteDecoder.decrypt(new byte[]{}, 189)), true);
                }
            }
            adButton.setVisibility(2);
        }
        // The close view's background is cleared to 0 when it exists.
        closeView = adView.findViewBaseByName(ByteDecoder.decrypt(new byte[]{}, 83));
        if (closeView != null) {
            closeView.setBackground(0);
        }
    }

    /**
     * 设置回调
     *
     * @param callback 回调接口
     */
    public void setCallback(AdCallback callback) {
        // The callback receives release and press start/end events. Press events are dropped while
        // it is unset.
        this.callback = callback;
    }

    /**
     * 返回广告视图
     *
     * @return 广告视图
     */
    public ViewBase getAdViewBase() {
        return adView;
    }

    /**
     * 设置锁定状态
     *
     * @param locked 锁定状态
     */
    public void setLocked(boolean locked) {
        // The touch listener reads the lock on every event, and the shake controller receives it
        // when one exists. A controller created later copies the value current at creation.
        this.locked = locked;
        if (shakeController != null) {
            shakeController.setLocked(locked);
        }
    }

    /**
     * 获取摇一摇广告的角度
     *
     * @return 摇一摇广告的角度
     */
    public double getShakeAngle() {
        // Each shake getter returns 0 when no shake manager exists, as for non-video items.
        return shakeManager != null ? shakeManager.getAngle() : 0;
    }

    /**
     * 获取摇一摇广告的力度
     *
     * @return 摇一摇广告的力度
     */
    public double getShakeForce() {
        return shakeManager != null ? shakeManager.getForce() : 0;
    }

    /**
     * 获取摇一摇广告的速度
     *
     * @return 摇一摇广告的速度
     */
    public double getShakeSpeed() {
        return shakeManager != null ? shakeManager.getSpeed() : 0;
    }

    /**
     * 获取摇一摇广告的强度
     *
     * @return 摇一摇广告的强度
     */
    public double getShakeStrength() {
        return shakeManager != null ? shakeManager.getStrength() : 0;
    }

    /**
     * 获取点击率
     *
     * @return 点击率，如果无法获取则返回 0
     */
    public double getClickRate() {
        // 检查是否有有效的点击助手和广告内容
        if (clickHelper != null && adItem != null && context != null) {
            // 获取点击率
            double clickRate = clickHelper.calculateAngle(adItem);
            // The angle is computed from the current trail for the item given to the constructor.
            // The result is 0 without a presenter, that item or a context.
            return clickRate;
        } else {
            return 0.0;
        }
    }

    public double getClickScore(AdItem adItem) {
        // Distance score of the current trail for the given item, or 0 without a presenter or
        // item.
        return clickHelper != null && adItem != null ? clickHelper.calculateDistance(adItem) : 0;
    }

    /**
     * Builds the press machinery once. The handler runs on the main looper, so press callbacks
     * arrive on the UI thread. Message 0 is the delayed press start; any other value is press end.
     */
    private void initHandler() {
        if (handler != null) {
            return;
        }
        // The counter is created with the handler, so it exists only once a custom-type item has
        // received a down.
        clickCount = new AtomicInteger();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                // With no callback, message 0 does not set touchHandled, so custom-type clicks are
                // then never reported.
                if (callback != null) {
                    if (msg.what == 0) {
                        touchHandled = true;
                        callback.onPressStart(clickView);
                    } else {
                        callback.onPressEnd(clickView);
                    }
                }
            }
        };
    }

    /**
     * Items that are null, outside the size limit, or whose title has no secondary entry in the
     * page cache mark the bind failed and hide the views. Other items are bound with the
     * constructor's material and the views found by bindView.
     */
    public void loadAd(float scale, AdVideoInfo item) {
        // 检查广告项尺寸是否在限制内且是否存在对应的视图类型
        if (item == null || !item.isSizeWithinLimit() || !PageCache.getInstance().hasSecondary(item.getTitle())) {
            state = STATE_FAILED;
            resetViews();
            return;
        }
        // 绑定广告项
        bindAd(item, adBean, scale, floatView, adView);
    }


}
