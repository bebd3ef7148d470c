package com.vivo.ad.dislike;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's compliance labels on an end card: its permissions, privacy policy and version, one
 * small line each (an empty one left out).
 */
public class AdBrandView extends LinearLayout {

    /**
     * Private, so views come only from Builder. Lines go permission, privacy, version; with all
     * three empty the view has no lines.
     */
    private AdBrandView(Context context, String permission, String privacy, String versionName) {
        super(context);
        setOrientation(VERTICAL);
        addLine(permission);
        addLine(privacy);
        addLine(versionName);
    }

    private void addLine(String text) {
        // isEmpty also covers null.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView line = new TextView(getContext());
        // Unit 1 is COMPLEX_UNIT_DIP: 10 dp, not scaled by the user's font size.
        line.setTextSize(1, 10);
        line.setTextColor(Color.WHITE);
        line.setSingleLine();
        line.setEllipsize(TextUtils.TruncateAt.END);
        line.setText(text);
        addView(line);
    }

    public static class Builder {
        private final Context context;
        private final String permission;
        private final String privacy;
        private final String versionName;

        public Builder(Context context, String permission, String privacy, String versionName) {
            this.context = context;
            this.permission = permission;
            this.privacy = privacy;
            this.versionName = versionName;
        }

        public AdBrandView build() {
            return new AdBrandView(context, permission, privacy, versionName);
        }
    }
}
