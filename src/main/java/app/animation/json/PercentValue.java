/*
 * Turns a raw number or string into a float value plus a one-letter kind, then resolves it to
 * whole pixels. A trailing letter a to f on a string sets the kind; anything else leaves kind
 * '\0'. resolveSize works from ScreenInfo sizes or its pixel conversion and caches results in the
 * two Integer fields, while resolveFor handles the parent-relative kinds 'e' and 'f' and defers
 * the rest to resolveSize.
 */
package app.animation.json;

import app.ui.percent.layout.screen.ScreenInfo;

/**
 * 백분율값
 * */
public class PercentValue {
	public final float percentValue;
	public final char kind;
	public Integer cachedPrimary;
	public Integer cachedSecondary;

	public PercentValue(final Object rawValue) {
		if (rawValue instanceof Number) {
			this.percentValue = ((Number)rawValue).floatValue();
		}
		else {
			float value = 0;
			if (rawValue instanceof String) {
				String string = (String)rawValue;
				final int pos = string.length()-1;
				// The empty string keeps value 0 and kind '\0'.
				if (pos >= 0) {
					final char c = string.charAt(pos);
					// Only these six suffixes are stripped; any other string is parsed whole, and
					// an unparsable number leaves the value at 0.
					if (c == 'a' || c == 'b' || c == 'c' || c == 'd' || c == 'e' || c == 'f') {
						this.kind = c;
						string = string.substring(0, pos);
						try {
							value = Float.parseFloat(string);
						}
						catch (Exception e) { }
						this.percentValue = value;
						return;
					}
					try {
						value = Float.parseFloat((String)rawValue);
					}
					catch (Exception e) { }
				}
			}
			this.percentValue = value;
		}
		this.kind = '\0';
	}

	/**
	 * Rounds half up, e.g. 12.5 of 100 gives 12.5+0.5 = 13.0, truncated to 13; a zero ref returns
	 * 0 directly.
	 */
	public final int percentOf(final int ref) {
		// the percentage is computed in float precision, then rounded
		return (ref == 0) ? 0 : (int)(((double)(this.percentValue*ref/100.0f))+0.5);
	}

	public int resolveSize() {
		if (this.percentValue == 0) {
			return 0;
		}
		switch (this.kind) {
		case 'b':
			{
				if (ScreenInfo.isPrimaryOrientation()) {
					Integer value = this.cachedPrimary;
					// Screen-relative results are cached separately per orientation, so after a
					// rotation the other orientation's size is not reused.
					if (value == null) this.cachedPrimary = value = this.percentOf(ScreenInfo.getScreenWidth());
					return value.intValue();
				}
				Integer value = this.cachedSecondary;
				if (value == null) this.cachedSecondary = value = this.percentOf(ScreenInfo.getScreenWidth());
				return value.intValue();
			}
		case 'c':
			{
				if (ScreenInfo.isPrimaryOrientation()) {
					Integer value = this.cachedPrimary;
					if (value == null) this.cachedPrimary = value = this.percentOf(ScreenInfo.getScreenHeight());
					return value.intValue();
				}
				Integer value = this.cachedSecondary;
				if (value == null) this.cachedSecondary = value = this.percentOf(ScreenInfo.getScreenHeight());
				return value.intValue();
			}
		case 'd':
			// Kind 'd' is the raw value truncated toward zero, e.g. 7.9 gives 7.
			return (int)this.percentValue;
		case 'e':
			return 0;
		case 'f':
			return 0;
		default:
			{
				Integer value = this.cachedPrimary;
				if (value == null) this.cachedPrimary = value = ScreenInfo.toPixels(this.percentValue);
				return value;
			}
		}
	}
	public int resolveFor(final int parentWidthPx, final int parentHeightPx) {
		if (this.percentValue == 0) {
			return 0;
		}
		if (this.kind == 'e') {
			return this.percentOf(parentWidthPx);
		}
		if (this.kind == 'f') {
			return this.percentOf(parentHeightPx);
		}
		return this.resolveSize();
	}
}
