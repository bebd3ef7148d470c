/*
 * Records one touch gesture on a view and turns the call stack at release time into a compact
 * signature string. onTouchEvent fills the press fields on ACTION_DOWN, and the release fields
 * plus ended on ACTION_UP, and then calls collectStack, which stores its result in stackInfo.
 * ACTION_CANCEL only sets ended. copyAndReset hands the gathered values to a new object and clears
 * this one for the next gesture.
 */
package com.vivo.mobilead.model;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;
import app.ads.internal.TouchDispatchHelper;
import ads.bidding.helper.Logger;

import android.text.TextUtils;
import android.view.MotionEvent;

import com.vivo.mobilead.config.EncodedStringTable;

public class ViewClickInfo {
    /**
     * Coordinates start at -999 to mark a value never recorded, while copyAndReset clears them to
     * 0 instead.
     */
    private float downRawX = -999;
    private float downRawY = -999;
    private float upRawX = -999;
    private float upRawY = -999;
    private float upLocalX = -999;
    private float upLocalY = -999;
    private long downTime = 0;
    private long upTime = 0;
    private String stackInfo = "";
    private boolean valid = false;
    private boolean ended = false;

    public void setDownRawX(float downRawX) {
        this.downRawX = downRawX;
    }

    public void setDownRawY(float downRawY) {
        this.downRawY = downRawY;
    }

    public void setUpRawX(float upRawX) {
        this.upRawX = upRawX;
    }

    public void setUpRawY(float upRawY) {
        this.upRawY = upRawY;
    }

    /**
     * Milliseconds from press to release. For example, a press at 1000 and a release at 1180 give
     * 180. If no release arrived, upTime is still 0 and the result is negative.
     */
    public long getDuration() {
        return upTime - downTime;
    }

    public long getDownTime() {
        return downTime;
    }

    public float getDownRawX() {
        return downRawX;
    }

    public float getDownRawY() {
        return downRawY;
    }

    public long getUpTime() {
        return upTime;
    }

    public float getUpRawX() {
        return upRawX;
    }

    public float getUpRawY() {
        return upRawY;
    }

    public float getUpLocalX() {
        return upLocalX;
    }

    public float getUpLocalY() {
        return upLocalY;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isEnded() {
        return ended;
    }

    public void setDownTime(long downTime) {
        this.downTime = downTime;
    }

    public void setUpTime(long upTime) {
        this.upTime = upTime;
    }

    public String getStackInfo() {
        return stackInfo;
    }

    /**
     * Straight-line distance between the raw press and release points. For example, (100,200) to
     * (103,204) gives sqrt(9+16) = 5.
     */
    public double getDistance() {
        return Math.sqrt(Math.pow(upRawX - downRawX, 2) + Math.pow(upRawY - downRawY, 2));
    }

    public void setUpLocalX(float upLocalX) {
        this.upLocalX = upLocalX;
    }

    public void setUpLocalY(float upLocalY) {
        this.upLocalY = upLocalY;
    }

    public void setStackInfo(String stackInfo) {
        this.stackInfo = stackInfo;
    }

    public void setEnded(boolean ended) {
        this.ended = ended;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    /**
     * The caller receives a snapshot of every field while this object is cleared. After the clear,
     * stackInfo is null rather than the initial empty string.
     */
    public ViewClickInfo copyAndReset() {
        ViewClickInfo info = new ViewClickInfo();
        info.setDownRawX(downRawX);
        info.setDownRawY(downRawY);
        info.setUpRawX(upRawX);
        info.setUpRawY(upRawY);
        info.setDownTime(downTime);
        info.setUpTime(upTime);
        info.setStackInfo(stackInfo);
        info.setValid(valid);
        info.setEnded(ended);
        info.setUpLocalX(upLocalX);
        info.setUpLocalY(upLocalY);

        downRawX = 0;
        downRawY = 0;
        upRawX = 0;
        upRawY = 0;
        upLocalX = 0;
        upLocalY = 0;
        downTime = 0;
        upTime = 0;
        stackInfo = null;
        valid = false;
        ended = false;
        return info;
    }

    /**
     * Move and other actions leave the state untouched. Raw coordinates are relative to the
     * screen, while getX and getY are relative to the receiving view.
     */
    public void onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                upRawX = event.getRawX();
                upRawY = event.getRawY();
                upLocalX = event.getX();
                upLocalY = event.getY();
                upTime = System.currentTimeMillis();
                ended = true;
                // The stack is read while the release is still being dispatched, so it shows the
                // path that delivered this event.
                collectStack();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel records no release point, time or stack, so those keep their earlier
                // values.
                ended = true;
                break;
        }
    }

    /**
     * 堆栈信息
     * 经 TouchDispatchHelper.filterStackTrace 过滤后，按 EncodedStringTable.table 的key-value匹配。
     */
    public void collectStack() {
        StringBuilder target = new StringBuilder();
        try {
            StackTraceElement[] stackTrace = TouchDispatchHelper.filterStackTrace(new Throwable().getStackTrace());
            if (stackTrace == null) {
                valid = false;
                return;
            }

            StringBuilder sb = new StringBuilder();
            String ownFramePrefix = ViewClickInfo.class.getName() + StringDecryptor.decryptToString(new byte[]{}, 171);
            String matchedValue = "";
            int captureItemCount1 = 0;
            int captureItemCount2 = 0;
            // Walks from the outermost frame inward. Index 0, the innermost frame, is never
            // visited.
            for (int i = stackTrace.length - 1; i > 0; i--) {
                if (stackTrace[i] != null) {
                    String className = stackTrace[i].getClassName();
                    String methodName = stackTrace[i].getMethodName();

                    if (className.equals(StringDecryptor.decryptToString(new byte[]{}, 183)) && methodName.equals(ByteDecoder.decode(new byte[]{}, 167))) {
                    } else if (className.equals(ByteDecoder.decode(new byte[]{}, 29))) {
                        methodName.equals(StringDecryptor.decryptToString(new byte[]{}, 235));
                    }


                    String classNameAndMethodName = className + ByteDecoder.decode(new byte[]{}, 149) + methodName;

                    //按类名,方法名匹配
                    String matchedKeyValue = EncodedStringTable.table.get(classNameAndMethodName);
                    if (TextUtils.isEmpty(matchedKeyValue)) {
                        if (classNameAndMethodName.contains(ByteDecoder.decode(new byte[]{}, 32))) {
                            matchedValue = EncodedStringTable.table.get(StringDecryptor.decryptToString(new byte[]{}, 235));
                            target = sb;
                        } else {
                            boolean find = classNameAndMethodName.contains(ownFramePrefix);
                            if (find) {
                                // For frames of this class, the class prefix is stripped and only
                                // the remainder is kept as the matched value.
                                matchedValue = classNameAndMethodName.replace(ownFramePrefix, "");
                                target = sb;
                            } else {
                                // At most 8 unmatched frames are written in full. The counter
                                // keeps growing so that later ones are dropped.
                                if (captureItemCount2 < 8) {
                                    sb.append(stackTrace[i].toString());
                                }
                                captureItemCount2++;
                            }
                        }

                        // 追加最近一次匹配的值；首次匹配前写入一个不使用的缓冲区
                        target.append(matchedValue);
                    } else {
                        // Table hits append their mapped value, capped at 50 entries.
                        if (captureItemCount1 < 50)
                            sb.append(matchedKeyValue);
                        captureItemCount1++;
                    }

                    // A separator follows each visited frame except the one at index 1, the last
                    // visited.
                    if (i > 1)
                        sb.append(ByteDecoder.decode(new byte[]{}, 32));
                }
            }
            // An empty result keeps the previous stackInfo instead of overwriting it.
            if (sb.length() > 0)
                this.stackInfo = sb.toString();
        } catch (Throwable th) {
            // Any failure is logged and swallowed, so touch handling never fails here and
            // stackInfo keeps its prior value.
            Logger.logInfo(ByteDecoder.decode(new byte[]{}, 78), StringDecryptor.decryptToString(new byte[]{}, 99) + th.getMessage());
            th.printStackTrace();
        }
    }
}
