package app.sdk.core.animation;

import android.content.Context;

/** The app's named colour resources, which template colours without '#' name. */
public class StringTable {
    public final Context context;

    public StringTable(Context context) {
        this.context = context;
    }

    /** The colour of the named resource, or 0 where the app has none. */
    public int getColor(String name) {
        // getIdentifier returns 0 for an unknown name, so a missing colour gives 0.
        int id = context.getResources().getIdentifier(name, "color", context.getPackageName());
        return id == 0 ? 0 : context.getResources().getColor(id, context.getTheme());
    }
}
