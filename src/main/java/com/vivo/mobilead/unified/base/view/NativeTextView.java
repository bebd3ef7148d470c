/*
 * Gives a virtual-view node a NativeTextView2 as a text label whose text and background come from
 * template attributes and ad data. The three setAttribute overloads and two setRPAttribute
 * overloads mostly store values or hand expression values to mViewCache, and onParseValueFinished
 * then scales them by mScaleFactor and pushes them to the native view. bindAd picks the label text
 * from the ad's action type, lets matching item names override it, and sets a plain color or a
 * loaded image background. setRealText is the single path by which text reaches the native view,
 * adding HTML and line-height handling.
 */
package com.vivo.mobilead.unified.base.view;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.ItemGroup;
import com.vivo.ad.model.ScoredLabel;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.Helper.RtlHelper;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.ImageBase;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.model.GalbeTecError;
import com.vivo.mobilead.util.AdActionUtils;
import com.vivo.mobilead.util.AdEventSender;
import com.vivo.mobilead.util.ColorUtils2;
import com.vivo.mobilead.util.loader.ResourceLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

import java.io.File;

public class NativeTextView extends NativeViewBase {

    private NativeTextView2 textView;
    /**
     * Opaque black (alpha FF) until a color attribute replaces it.
     */
    private int textColor = 0xFF000000;
    /**
     * Held in pixels: dp or rp input is converted when set, and onParseValueFinished multiplies it
     * by mScaleFactor.
     */
    private int textSize;
    private int textStyle;
    /**
     * Zero or less leaves the line count untouched in onParseValueFinished.
     */
    private int maxLines;
    private boolean isHtml = false;
    private float lineSpacingMultiplier = 1f;
    private float lineSpacingExtra = 0f;
    //行间距text
    public NativeText.VVLineHeightSpannableStringBuilder lineHeightText;
    /**
     * The constructor sets -1 here and in ellipsizeIndex to mean unset.
     */
    private int maxEms;
    private int ellipsizeIndex;
    /**
     * The constructor sets Integer.MAX_VALUE here and in maxHeight to mean no limit, so
     * onParseValueFinished skips them.
     */
    private int maxWidth;
    private int maxHeight;
    /**
     * NaN means unset; setRealText then passes text straight to the native view.
     */
    private float lineHeight;
    public int scaleType;
    /**
     * Text last chosen by bindAd or by a literal text attribute; onParseValueFinished applies it
     * again.
     */
    private String realText;
    private String titleText;
    private String descText;
    private String defaultText;
    private String defaultTextAlt;
    private String bgImageUrl;
    /**
     * Zero means unset, and bindAd then falls back to a parsed default color.
     */
    private int bgColor;
    /**
     * Passed to both item lookups in bindAd.
     */
    private int adStyle = 5;
    /**
     * These ids are resolved by name in the constructor and compared with attribute keys, since
     * these attributes have no fixed numeric key in this class.
     */
    private int bgImageId;
    private int elOnlyTextId;
    private int bgColorId;
    private int bgColorAltId;
    private int titleTextId;
    private int descTextId;
    private int defaultTextId;
    private int defaultTextAltId;

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    public NativeTextView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        this.maxWidth = Integer.MAX_VALUE;
        this.maxHeight = Integer.MAX_VALUE;
        this.scaleType = 1;
        lineHeight = Float.NaN;
        maxEms = -1;
        ellipsizeIndex = -1;
        textView = new NativeTextView2(context.forViewConstruction());
        // Assigning __mNative makes the base class use textView as this node's real view.
        __mNative = textView;
        textView.setDynamicCondition(context.getDynamicCondition());
        textView.setViewBase(this);
        StringLoader stringLoader = context.getStringLoader();
        // Each id is looked up once per instance through the context's StringLoader.
        bgImageId = stringLoader.getStringId(StringDecryptor.decryptToString(new byte[]{}, 164), false);
        elOnlyTextId = stringLoader.getStringId(ByteDecoder.decode(new byte[]{}, 198), false);
        bgColorId = stringLoader.getStringId(ByteDecoder.decode(new byte[]{}, 41), false);
        bgColorAltId = stringLoader.getStringId(StringDecryptor.decryptToString(new byte[]{}, 203), false);
        titleTextId = stringLoader.getStringId(StringDecryptor.decryptToString(new byte[]{}, 178), false);
        descTextId = stringLoader.getStringId(ByteDecoder.decode(new byte[]{}, 38), false);
        defaultTextId = stringLoader.getStringId(ByteDecoder.decode(new byte[]{}, 253), false);
        defaultTextAltId = stringLoader.getStringId(StringDecryptor.decryptToString(new byte[]{}, 235), false);
    }

    /**
     * Static accessor used by the anonymous image callback in bindAd to reach the native view.
     */
    public static NativeTextView2 getTextView(NativeTextView nativeTextView) {
        return nativeTextView.textView;
    }

    /**
     * Returns without changes when adInfo, mContext or its construction context is null. The label
     * text follows the action type: 1 gives titleText, 2 gives descText, 4 gives defaultTextAlt, 3
     * gives the policy's extra value when the policy check passes and that value is non-empty,
     * otherwise defaultText, and any other type gives an empty string.
     */
    public void bindAd(AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        VafContext vafContext = mContext;
        if (vafContext == null) {
            return;
        }
        Context context = vafContext.forViewConstruction();
        if (context == null) {
            return;
        }
        String text = "";
        switch (AdActionUtils.getActionType(context, adInfo)) {
            case 3:
                AdConfig policy = adInfo.getPolicy();
                if (AdActionUtils.isVivoOnlySupported(policy) && policy != null) {
                    String extraParam = policy.getExtraValue();
                    if (!TextUtils.isEmpty(extraParam)) {
                        text = extraParam;
                    }
                }
                if (TextUtils.isEmpty(text)) {
                    text = defaultText;
                }
                break;
            case 1:
                text = titleText;
                break;
            case 2:
                text = descText;
                break;
            case 4:
                text = defaultTextAlt;
                break;
            default:
                break;
        }
        // Stored so onParseValueFinished can apply this text again later.
        this.realText = text;

        String picPath = bgImageUrl;
        // This local shadows the field; a field value of 0 is replaced by the parsed default
        // color.
        int bgColor = this.bgColor == 0 ? ColorUtils2.parseColor(StringDecryptor.decryptToString(new byte[]{}, 153)) : this.bgColor;
        // With no image URL the color is applied at once; otherwise the image load decides, and a
        // load error falls back to the same color.
        if (TextUtils.isEmpty(picPath)) {
            textView.setTvBg(bgColor);
        } else {
            int finalBgColor = bgColor;
            ResourceLoader.getInstance().loadWithCallback(picPath, new ImageLoadCallback() {
                @Override
                public void onError(GalbeTecError galbeTecError) {
                    NativeTextView.getTextView(NativeTextView.this).setTvBg(finalBgColor);
                }

                @Override
                public void onBitmapLoaded(String s, Bitmap bitmap) {
                    super.onBitmapLoaded(s, bitmap);
                    // The color background is set to 0 before the bitmap is applied as the
                    // background.
                    NativeTextView.getTextView(NativeTextView.this).setTvBg(0);
                    NativeTextView.getTextView(NativeTextView.this).setPicBg(bitmap);
                }

                @Override
                public void onDataLoaded(String s, byte[] bytes, File file) {
                    super.onDataLoaded(s, bytes, file);
                    NativeTextView.getTextView(NativeTextView.this).setTvBg(0);
                    // File-based results go through setFileBg with both the bytes and the file.
                    NativeTextView.getTextView(NativeTextView.this).setFileBg(bytes, file);
                }
            });
        }

        // Both lookups get -1 as the last argument and the same adStyle.
        ScoredLabel subItem = AdEventSender.fetchMatchingSubItem(vafContext.forViewConstruction(),
                adInfo, adStyle, -1);
        ItemGroup otherItem = AdEventSender.fetchAdItem(vafContext.forViewConstruction(),
                adInfo, adStyle, -1);
        // Later calls override earlier ones: the item name replaces the action text and a
        // non-empty label replaces both. For example, title "Open", item name "Install" and an
        // empty label show "Install". These overrides do not update realText, so a later
        // onParseValueFinished shows the action-type text again.
        setRealText(text);
        if (otherItem != null) {
            String otherText = otherItem.getName();
            if (!TextUtils.isEmpty(otherText)) {
                setRealText(otherText);
            }
        }
        if (subItem != null) {
            String subText = subItem.getLabel();
            if (!TextUtils.isEmpty(subText)) {
                setRealText(subText);
            }
        }

    }

    @Override
    public void onParseValueFinished(float parentW) {
        super.onParseValueFinished(parentW);
        textView.setClickArea(mClickArea);
        // Right-to-left layouts have mGravity resolved before its bits are mapped below.
        if (isRtl()) {
            mGravity = RtlHelper.resolveRtlGravity(mGravity);
        }
        // scaleType is used as a key into ImageBase.IMAGE_SCALE_TYPE.
        textView.setScaleType(ImageBase.IMAGE_SCALE_TYPE.get(scaleType));
        // maxEms wins when set; only otherwise are maxWidth and maxHeight applied, e.g. a maxWidth
        // of 100 px with mScaleFactor 1.5 gives 150 px.
        if (maxEms != -1) {
            textView.setMaxEms(maxEms);
        } else {
            if (maxWidth != Integer.MAX_VALUE) {
                textView.setMaxWidth((int) (maxWidth * mScaleFactor));
            }
            if (maxHeight != Integer.MAX_VALUE) {
                textView.setMaxHeight((int) (maxHeight * mScaleFactor));
            }
        }

        // textSize is already in pixels, so the unit is PX: 30 px with mScaleFactor 1.5 becomes 45
        // px.
        textView.applyTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * mScaleFactor);
        textView.setBorderTopLeftRadius((int) (mBorderTopLeftRadius * mScaleFactor));
        textView.setBorderTopRightRadius((int) (mBorderTopRightRadius * mScaleFactor));
        textView.setBorderBottomLeftRadius((int) (mBorderBottomLeftRadius * mScaleFactor));
        textView.setBorderBottomRightRadius((int) (mBorderBottomRightRadius * mScaleFactor));
        textView.setTextColor(textColor);
        // textStyle bits: 1 bold, 8 strike-through, 4 underline
        int paintFlags = Paint.ANTI_ALIAS_FLAG;
        if ((textStyle & 1) != 0) {
            paintFlags |= Paint.FAKE_BOLD_TEXT_FLAG;
        }
        if ((textStyle & 8) != 0) {
            paintFlags |= Paint.STRIKE_THRU_TEXT_FLAG;
        }
        if ((textStyle & 4) != 0) {
            paintFlags |= Paint.UNDERLINE_TEXT_FLAG;
        }
        textView.setPaintFlags(paintFlags);
        if ((textStyle & 2) != 0) {
            textView.applyTypeface(null, Typeface.BOLD_ITALIC);
        }
        if (maxLines > 0) {
            textView.setLines(maxLines);
        }
        if (ellipsizeIndex >= 0) {
            // ellipsizeIndex is used as an ordinal of TextUtils.TruncateAt; a value past the end
            // of values() throws ArrayIndexOutOfBoundsException.
            textView.setEllipsize(TextUtils.TruncateAt.values()[ellipsizeIndex]);
        }
        // mGravity bits: 1 left, 2 right, 4 center-x, 8 top, 0x10 bottom, 0x20 center-y
        int tmpGravity = Gravity.NO_GRAVITY;
        // Within each axis the first matching bit wins, so mGravity 3 (left and right) gives LEFT,
        // and 0x18 (top and bottom) gives TOP.
        if ((mGravity & 1) != 0) {
            tmpGravity |= Gravity.LEFT;
        } else if ((mGravity & 2) != 0) {
            tmpGravity |= Gravity.RIGHT;
        } else if ((mGravity & 4) != 0) {
            tmpGravity |= Gravity.CENTER_HORIZONTAL;
        }
        if ((mGravity & 8) != 0) {
            tmpGravity |= Gravity.TOP;
        } else if ((mGravity & 0x10) != 0) {
            tmpGravity |= Gravity.BOTTOM;
        } else if ((mGravity & 0x20) != 0) {
            tmpGravity |= Gravity.CENTER_VERTICAL;
        }
        textView.setGravity(tmpGravity);
        textView.applyLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
        // A null or empty realText becomes "", so setRealText gets a non-null value here.
        setRealText(!TextUtils.isEmpty(realText) ? realText : "");
    }

    @Override
    public boolean setAttribute(int key, float value) {
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            switch (key) {
                // Float keys are the ones also handled by the int overload for these fields;
                // unknown keys return false so the caller knows they were not consumed.
                case -1118334530:
                    lineSpacingExtra = value;
                    break;
                case -1003668786:
                    // The value is rounded before dp conversion, so 14.6 becomes 15 dp.
                    textSize = Utils.dp2px(Math.round(value));
                    break;
                case -667362093:
                    lineSpacingMultiplier = value;
                    break;
                case -515807685:
                    lineHeight = Utils.dp2px(value);
                    break;
                case 506010071:
                    // Any positive value turns HTML parsing on; zero or negative turns it off.
                    isHtml = value > 0;
                    break;
                default:
                    return false;
            }
            return true;
        }
        return ret;
    }

    @Override
    public boolean setAttribute(int key, int value) {
        // Dimension keys are converted from dp to pixels, while color, style, line counts,
        // ellipsize index, ems and scale type are stored raw. The int line-spacing values widen to
        // float.
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            if (-1003668786 == key) {
                textSize = Utils.dp2px(value);
            } else if (-1063571914 == key) {
                textColor = value;
            } else if (-1048634236 == key) {
                textStyle = value;
            } else if (102977279 == key) {
                maxLines = value;
            } else if (1554823821 == key) {
                ellipsizeIndex = value;
            } else if (506010071 == key) {
                isHtml = value > 0;
            } else if (-667362093 == key) {
                lineSpacingMultiplier = value;
            } else if (-1118334530 == key) {
                lineSpacingExtra = value;
            } else if (390232059 == key) {
                // This key is applied to the native view at once instead of being stored for
                // onParseValueFinished.
                textView.setMaxLines(value);
            } else if (-515807685 == key) {
                lineHeight = Utils.dp2px(value);
            } else if (400381634 == key) {
                maxWidth = Utils.dp2px(value);
            } else if (-906066005 == key) {
                maxHeight = Utils.dp2px(value);
            } else if (-1081163577 == key) {
                maxEms = value;
            } else if (-1877911644 == key) {
                scaleType = value;
            } else if (bgColorId == key) {
                bgColor = value;
            } else if (bgColorAltId == key) {
                // accepted but not used
            } else {
                return ret;
            }
            return true;
        }
        return ret;
    }

    @Override
    public boolean setAttribute(int key, String value) {
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            // An expression value (Utils.isEL) is recorded in mViewCache under the key instead of
            // being stored; a literal becomes realText.
            if (3556653 == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, 3556653, value, 2);
                } else {
                    realText = value;
                }
            } else if (-675792745 == key) {
                // accepted but not used
            } else if (-1003668786 == key) {
                // For text size, color, style and line height the string always goes to
                // mViewCache, whether or not it is an expression.
                mViewCache.put(this, -1003668786, value, 1);
            } else if (-1063571914 == key) {
                mViewCache.put(this, -1063571914, value, 3);
            } else if (-1048634236 == key) {
                mViewCache.put(this, -1048634236, value, 8);
            } else if (-515807685 == key) {
                mViewCache.put(this, -515807685, value, 1);
            } else if (bgImageId == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    this.bgImageUrl = value;
                }
            } else if (elOnlyTextId == key) {
                // Only an expression is recorded; a literal value is still reported as handled but
                // not stored.
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                }
            } else if (bgColorId == key || bgColorAltId == key) {
                // Both color ids go to mViewCache with the same last argument, whatever the value.
                mViewCache.put(this, key, value, 3);
            } else if (titleTextId == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    this.titleText = value;
                }
            } else if (descTextId == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    this.descText = value;
                }
            } else if (defaultTextId == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    this.defaultText = value;
                }
            } else if (defaultTextAltId == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    this.defaultTextAlt = value;
                }
            } else {
                return ret;
            }
            return true;
        }
        return ret;
    }

    @Override
    public boolean setRPAttribute(int key, float value) {
        // Same as the dp path but converts with rp2px; only text size and line height are handled
        // for floats.
        boolean ret = super.setRPAttribute(key, value);
        if (!ret) {
            if (-1003668786 == key) {
                textSize = rp2px(value);
            } else if (-515807685 == key) {
                lineHeight = rp2px(value);
            } else {
                return false;
            }
            return true;
        }
        return ret;
    }

    @Override
    public boolean setRPAttribute(int key, int value) {
        // The int form also handles maxWidth and maxHeight; other keys return false.
        boolean ret = super.setRPAttribute(key, value);
        if (!ret) {
            if (-1003668786 == key) {
                textSize = rp2px(value);
            } else if (400381634 == key) {
                maxWidth = rp2px(value);
            } else if (-906066005 == key) {
                maxHeight = rp2px(value);
            } else if (-515807685 == key) {
                lineHeight = rp2px(value);
            } else {
                return false;
            }
            return true;
        }
        return ret;
    }

    //处理html和行间距
    public void setRealText(String text) {
        // Html.fromHtml runs only when isHtml is set and text is non-null; a null text with isHtml
        // off is passed on as null.
        CharSequence charSequence = text;
        if (isHtml && text != null) {
            charSequence = Html.fromHtml(text);
        }

        if (!Float.isNaN(lineHeight)) {
            //处理行间距
            if (lineHeightText == null) {
                lineHeightText = new NativeText.VVLineHeightSpannableStringBuilder();
            }
            // The line height is scaled here, e.g. 20 px with mScaleFactor 1.5 gives 30 px, and
            // the reused builder is handed to the native view.
            lineHeightText.setContent(charSequence, lineHeight * mScaleFactor);
            textView.setText(lineHeightText);
        } else {
            textView.setText(charSequence);
        }
    }

    /**
     * Factory used by the framework to build a new NativeTextView for each call.
     */
    public static class NativeTextViewBuilder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new NativeTextView(context, cache);
        }
    }
}
