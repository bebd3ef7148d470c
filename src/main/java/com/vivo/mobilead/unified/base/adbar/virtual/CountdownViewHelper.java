/*
 * Drives the text and visibility of a countdown overlay built from virtual views. bindViews or
 * bindEndViews looks up a clickable area, a text view and, for bindViews only, a divider line by
 * encoded names, and sets each found view to visibility 2. update then sends progress values down
 * an elapsed path or a remaining path depending on countUp, writes text through setCountdownText,
 * and raises the divider only together with the click area. Nearly every public state change
 * returns early once stopped is set, and all methods skip views that were not bound.
 */
package com.vivo.mobilead.unified.base.adbar.virtual;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;

public class CountdownViewHelper {
    /**
     * Whichever bind call ran last replaces this and countdownText.
     */
    private ViewBase clickView;      // 可点击区域
    private NativeText countdownText; // 倒计时文字
    private NativeLine lineView;     // 分隔线
    private boolean countUp = false;  // 标记是否正计时
    private ViewBase containerView;     // 整个倒计时容器
    private boolean stopped = false;    // 是否已停止


    /**
     * Each lookup stands alone: a missing name, or a view of the wrong type for the line or text
     * slot, leaves the field bound earlier unchanged rather than clearing it.
     */
    public void bindViews(ViewBase videoSkipView) {
        // 查找可点击View
        ViewBase clickView = videoSkipView.findViewBaseByName(ByteDecoder.decode(new byte[]{}, 243));
        if (clickView != null) {
            // Found views start at visibility 2, and they stay there until update, restoreViews or
            // reset changes them.
            clickView.setVisibility(2);
            this.clickView = clickView;
        }

        ViewBase lineView = videoSkipView.findViewBaseByName(StringDecryptor.decryptToString(new byte[]{}, 123));
        if (lineView instanceof NativeLine) {
            lineView.setVisibility(2);
            this.lineView = (NativeLine) lineView;
        }

        ViewBase textView = videoSkipView.findViewBaseByName(StringDecryptor.decryptToString(new byte[]{}, 151));
        if (textView instanceof NativeText) {
            textView.setVisibility(2);
            this.countdownText = (NativeText) textView;
        }
    }

    /**
     * 绑定结束状态的views
     */
    public void bindEndViews(ViewBase endView) {
        // Only the click area and text are rebound here. lineView keeps whatever an earlier
        // bindViews stored, and later calls that raise the divider act on that view.
        ViewBase clickView = endView.findViewBaseByName(StringDecryptor.decryptToString(new byte[]{}, 49));
        if (clickView != null) {
            clickView.setVisibility(2);
            this.clickView = clickView;
        }

        ViewBase textView = endView.findViewBaseByName(ByteDecoder.decode(new byte[]{}, 108));
        if (textView instanceof NativeText) {
            textView.setVisibility(2);
            this.countdownText = (NativeText) textView;
        }
    }

    /**
     * 设置视图内部的倒计时文字
     */
    public void setCountdownText(String text) {

        // A null text returns before the container check, so it changes no visibility at all.
        if (text == null) return;

        if (countdownText != null) {
            // The check skips a redundant setVisibility when the text is already at 1, but the
            // text itself is written on every call.
            if (countdownText.getVisibility() != 1) {

                countdownText.setVisibility(1);
            }
            countdownText.setText(text);
        }

        if (containerView != null && containerView.getVisibility() != 1) {

            containerView.setVisibility(1);
        }
    }

    /**
     * 控制点击
     */
    public void setButtonClickable(boolean clickable) {
        // The virtual view and its native backing view must both exist; otherwise the call does
        // nothing.
        if (clickView != null && clickView.getNativeView() != null) {
            clickView.getNativeView().setClickable(clickable);
        }
    }

    public boolean isButtonVisible() {
        return clickView != null && clickView.getVisibility() == 1;
    }

    /**
     * 隐藏所有views
     */
    public void hideViews() {
        if (clickView != null) {
            clickView.setVisibility(2);
        }
        if (countdownText != null) {
            countdownText.setVisibility(2);
        }
        if (lineView != null) {
            lineView.setVisibility(2);
        }

    }

    /**
     * 进入结束状态
     */
    public void endCountdown() {
        // Once stopped, the end state is not applied, whereas hideViews ignores this flag.
        if (stopped) return;

        showEndState();
        ensureContainerVisible();
    }

    private void showEndState() {
        // Moves text and line to 2 and the click area to 1. Each check skips a view that is
        // already in its target state.
        if (countdownText != null && countdownText.getVisibility() != 2) {
            countdownText.setVisibility(2);
        }
        if (lineView != null && lineView.getVisibility() != 2) {
            lineView.setVisibility(2);
        }
        if (clickView != null && clickView.getVisibility() != 1) {
            clickView.setVisibility(1);
        }
    }

    /**
     * 恢复倒计时状态
     */
    public void restoreViews() {
        if (stopped) return;

        // The count-up branch never touches the container, unlike the countdown branch.
        if (countUp) {
            showCountUpState();
        } else {
            showAllVisible();
            ensureContainerVisible();
        }
    }

    private void showCountUpState() {
        if (clickView != null && clickView.getVisibility() != 1) {
            clickView.setVisibility(1);
        }
        // The divider follows the text: it is raised only when the text is already at 1. A text
        // still at 2 from bindViews therefore keeps the line at 2 as well.
        if (countdownText != null && countdownText.getVisibility() == 1) {
            if (lineView != null && lineView.getVisibility() != 1) {
                lineView.setVisibility(1);
            }
        }
    }

    private void showAllVisible() {
        if (countdownText != null && countdownText.getVisibility() != 1) {
            countdownText.setVisibility(1);
        }
        if (lineView != null && lineView.getVisibility() != 1) {
            lineView.setVisibility(1);
        }
        if (clickView != null && clickView.getVisibility() != 1) {
            clickView.setVisibility(1);
        }
    }

    private void ensureContainerVisible() {
        if (containerView != null && containerView.getVisibility() != 1) {
            containerView.setVisibility(1);
        }
    }

    /**
     * 更新显示
     */
    public void update(long process, long total, String format) {
        if (stopped) {
            return;
        }

        if (countUp) {
            showElapsed(process, total);
        } else {
            showCountdown(process, total, format);
        }

        ensureContainerVisible();
    }

    /**
     * 显示正计时
     */
    private void showElapsed(long process, long total) {
        // Negative input leaves text and views unchanged, although update still runs
        // ensureContainerVisible afterwards.
        if (process < 0 || total < 0) return;

        // Example: process 12 and total 10 give elapsed 2, shown as the plain string "2" with no
        // format applied. A process below total shows a negative number.
        long elapsed = process - total;
        setCountdownText(String.valueOf(elapsed));

        // The click area is set to 1 on every tick without a state check. The divider follows only
        // when a click view is bound.
        if (clickView != null) {
            clickView.setVisibility(1);
            if (lineView != null && lineView.getVisibility() != 1) {
                lineView.setVisibility(1);
            }
        }
    }

    private void showCountdown(long process, long total, String format) {
        if (process < 0 || total < 0) return;

        // Example: total 5000 and process 3000 with format "%d" show "2000". Process 6000 gives
        // remaining -1000 and switches to the end state instead of showing a negative value.
        // Remaining 0 still takes the format path.
        long remaining = total - process;

        if (remaining < 0) {
            showEndState();
        } else {
            setCountdownText(String.format(format, remaining));
            if (clickView != null && lineView != null) {
                // The divider is raised only while the click area is already at 1, and it is never
                // lowered here.
                if (clickView.getVisibility() == 1 && lineView.getVisibility() != 1) {
                    lineView.setVisibility(1);
                }
            }
        }
    }

    /**
     * 重置
     */
    public void reset() {
        if (stopped) {
            return;
        }
        resetViews();
    }

    private void resetViews() {
        if (countdownText != null) {
            // Unlike restoreViews, this writes a fixed decoded text and forces all three views to
            // 1 without checking their current state.
            countdownText.setText(StringDecryptor.decryptToString(new byte[]{}, 99));
            countdownText.setVisibility(1);
        }
        if (lineView != null) {
            lineView.setVisibility(1);
        }
        if (clickView != null) {
            clickView.setVisibility(1);
        }
        if (containerView != null && containerView.getVisibility() != 1) {
            containerView.setVisibility(1);
        }
    }

    public void hideText() {
        // Only the text changes; the divider and click area keep their states.
        if (countdownText != null) {
            countdownText.setVisibility(2);
        }
    }

    public void showCountdownText() {
        if (countdownText != null) {
            countdownText.setVisibility(1);
        }
    }
}
