/*
 * Holds one activity or receiver read from the app's own package: the component name kept by
 * ComponentEntry, its theme resource id and its intent filters, filled in by PackageReader and
 * stored in ConfigRegistry.
 */
package com.vivo.unionsdk.config2;

import app.crypto.strings.StringDecryptor;

import android.content.IntentFilter;

import java.util.ArrayList;

public class ActivityEntry extends ComponentEntry {
    /**
     * Returned live by getIntentFilters, so callers see later additions and can change the list.
     */
    private ArrayList<IntentFilter> intentFilters = new ArrayList<>();
    private int theme;

    public ActivityEntry(String content) {
        super(content);
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public ArrayList<IntentFilter> getIntentFilters() {
        return this.intentFilters;
    }

    public int getTheme() {
        return this.theme;
    }

    @Override
    public String toString() {
        return StringDecryptor.decryptToString(new byte[]{}, 244) + super.getName()
                + StringDecryptor.decryptToString(new byte[]{}, 62) + this.intentFilters
                + StringDecryptor.decryptToString(new byte[]{}, 220);
    }

    /**
     * Null filters are dropped, so the list never holds null.
     */
    public void addIntentFilter(IntentFilter intentFilter) {
        if (intentFilter != null) {
            this.intentFilters.add(intentFilter);
        }
    }
}
