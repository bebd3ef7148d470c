package com.vivo.ad.model;

/**
 * How an interaction button's text shows: the text, its colour (set as the label), size (dp),
 * paddings (dp), the icon url and the hint shown in the other state.
 */
public class TextConfig {
    private String text;
    private String textColor;
    /**
     * Size and paddings are dp values and stay 0 until set.
     */
    private int textSize;
    private int paddingX;
    private int paddingY;
    private String iconUrl;
    private String hint;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTextColor() {
        return textColor;
    }

    /**
     * This sets the text colour, which getTextColor reads back.
     */
    public void setLabel(String textColor) {
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getPaddingX() {
        return paddingX;
    }

    public void setPaddingX(int paddingX) {
        this.paddingX = paddingX;
    }

    public int getPaddingY() {
        return paddingY;
    }

    public void setPaddingY(int paddingY) {
        this.paddingY = paddingY;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}
