/*
 * Reads an XML stream with a pull parser and builds a ComponentTable from its start tags, filing
 * each recognized element into the table by tag name. Tags that create entries store them in
 * parsedEntry, and a later filter tag attaches a new IntentFilter to that entry. The nested tags
 * that follow then fill that filter, so these locals carry context between iterations in document
 * order. On any exception the table built so far is returned, and a non-null stream is closed in
 * the finally block either way.
 */
package com.vivo.unionsdk.config2;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Xml;

import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class ManifestParser {
    /**
     * Returns null for a null stream; otherwise returns the table, which may be only partly filled
     * if parsing fails. The context supplies the package name for placeholder replacement and the
     * resources for identifier lookup.
     */
    public static ComponentTable parseManifest(Context context, InputStream manifest) {
        // Holds the filter most recently created. The action, category and data tags add to it, so
        // they must come after a filter tag in the document.
        IntentFilter parsedFilter = null;
        // Holds the entry most recently created by an entry-creating tag; the next filter tag
        // attaches its filter here.
        ComponentEntry parsedEntry = null;
        ComponentTable result = null;
        try {
            if (manifest != null) {
                result = new ComponentTable();
                XmlPullParser parser = Xml.newPullParser();
                // The second argument to setInput is the input encoding the parser uses to read
                // the stream.
                parser.setInput(manifest, StringDecryptor.decryptToString(new byte[]{}, 235));

                int event = parser.getEventType();
                while (event != XmlPullParser.END_DOCUMENT) {
                    // Each tag test calls equals on the constant, so a null name from a non-tag
                    // event never throws.
                    String name = parser.getName();

                    switch (event) {
                        case XmlPullParser.START_TAG:
                            if (StringDecryptor.decryptToString(new byte[]{}, 203).equals(name)) {
                                String componentName = parser.getAttributeValue(null,
                                        StringDecryptor.decryptToString(new byte[]{}, 75));
                                // A placeholder substring is replaced with the running app's
                                // package name; an empty or null name skips this and is passed to
                                // ActivityEntry as is.
                                if (!TextUtils.isEmpty(componentName)) {
                                    componentName = componentName.replace(StringDecryptor.decryptToString(new byte[]{}, 210),
                                            context.getPackageName());
                                }
                                ActivityEntry activity = new ActivityEntry(componentName);

                                // When the attribute reads as false, the entry is filed as
                                // disabled and gets no resource lookup; otherwise it is filed as
                                // enabled.
                                if (!Helpers.stringToBoolean(parser.getAttributeValue(null,
                                        StringDecryptor.decryptToString(new byte[]{}, 50)), true)) {
                                    result.addDisabledActivity(activity);
                                } else {
                                    result.addEnabledActivity(activity);

                                    // resolve the resource named after the last separator
                                    String iconValue = parser.getAttributeValue(null,
                                            StringDecryptor.decryptToString(new byte[]{}, 10));
                                    // Stays 0 when the attribute or the extracted name is empty;
                                    // getIdentifier also returns 0 when nothing matches, so
                                    // setTheme can receive 0.
                                    int iconId = 0;
                                    if (!TextUtils.isEmpty(iconValue)) {
                                        // If the separator is absent, lastIndexOf gives -1 and pos
                                        // + 1 is 0, so the whole value is kept. For a 7-character
                                        // value with its last separator at index 3, substring(4,
                                        // 7) keeps the last three characters.
                                        int pos = iconValue.lastIndexOf(ByteDecoder.decodeString(new byte[]{}, 15));
                                        // A value ending in the separator yields an empty name,
                                        // and the lookup below is skipped.
                                        String nameIcon = iconValue.substring(pos + 1, iconValue.length());
                                        if (!TextUtils.isEmpty(nameIcon)) {
                                            // The name is resolved with a resource type and
                                            // package given by the two constants, against this
                                            // context's resources.
                                            iconId = context.getResources().getIdentifier(nameIcon,
                                                    StringDecryptor.decryptToString(new byte[]{}, 58),
                                                    StringDecryptor.decryptToString(new byte[]{}, 10));
                                        }
                                    }
                                    activity.setTheme(iconId);
                                }
                                // Set whether the entry was enabled or disabled, so later filter
                                // tags still attach to it.
                                parsedEntry = activity;
                            } else if (ByteDecoder.decodeString(new byte[]{}, 1).equals(name)) {
                                String findName = parser.getAttributeValue(null,
                                        StringDecryptor.decryptToString(new byte[]{}, 68));
                                // The entry is created and tracked even when it is not added to
                                // the table, so its filters are still collected.
                                parsedEntry = new ActivityEntry(findName);

                                boolean flagValue = Helpers.stringToBoolean(parser.getAttributeValue(null,
                                        ByteDecoder.decodeString(new byte[]{}, 39)), true);
                                // Only a false reading of the flag files the entry.
                                if (!flagValue) {
                                    result.addActivity((ActivityEntry) parsedEntry);
                                }
                            } else if (ByteDecoder.decodeString(new byte[]{}, 1).equals(name)) {
                                String findName = parser.getAttributeValue(null,
                                        StringDecryptor.decryptToString(new byte[]{}, 248));
                                // Follows the same pattern as above: the entry is always tracked
                                // but filed only on a false flag.
                                ComponentEntry entry = new ComponentEntry(findName);

                                if (!Helpers.stringToBoolean(parser.getAttributeValue(null,
                                        ByteDecoder.decodeString(new byte[]{}, 84)), true)) {
                                    result.addService(entry);
                                }
                                parsedEntry = entry;
                            } else if (ByteDecoder.decodeString(new byte[]{}, 240).equals(name)) {
                                // A fresh filter is made for each filter tag and attached at once,
                                // so later tags modify the object already held by the entry. This
                                // requires the current entry to be an ActivityEntry; otherwise the
                                // cast throws and the catch block ends parsing.
                                parsedFilter = new IntentFilter();
                                ((ActivityEntry) parsedEntry).addIntentFilter(parsedFilter);
                            } else if (ByteDecoder.decodeString(new byte[]{}, 18).equals(name)) {
                                String action = parser.getAttributeValue(null,
                                        StringDecryptor.decryptToString(new byte[]{}, 76));
                                parsedFilter.addAction(action);
                            } else if (StringDecryptor.decryptToString(new byte[]{}, 152).equals(name)) {
                                String category = parser.getAttributeValue(null, ByteDecoder.decodeString(new byte[]{}, 50));
                                parsedFilter.addCategory(category);
                            } else if (ByteDecoder.decodeString(new byte[]{}, 123).equals(name)) {
                                String dataScheme = parser.getAttributeValue(null,
                                        ByteDecoder.decodeString(new byte[]{}, 44));
                                // Each of the three data attributes is optional and added on its
                                // own; only the scheme gets the package-name placeholder replaced.
                                if (!TextUtils.isEmpty(dataScheme)) {
                                    dataScheme = dataScheme.replace(StringDecryptor.decryptToString(new byte[]{}, 253),
                                            context.getPackageName());
                                    parsedFilter.addDataScheme(dataScheme);
                                }

                                String dataAuthority = parser.getAttributeValue(null,
                                        ByteDecoder.decodeString(new byte[]{}, 91));
                                if (!TextUtils.isEmpty(dataAuthority)) {
                                    // A null port adds the host alone.
                                    parsedFilter.addDataAuthority(dataAuthority, null);
                                }

                                String dataPath = parser.getAttributeValue(null,
                                        StringDecryptor.decryptToString(new byte[]{}, 51));
                                if (!TextUtils.isEmpty(dataPath)) {
                                    // Pattern type 0 is PatternMatcher.PATTERN_LITERAL, so the
                                    // path must match exactly.
                                    parsedFilter.addDataPath(dataPath, 0);
                                }
                            } else if (StringDecryptor.decryptToString(new byte[]{}, 17).equals(name)) {
                                String parsedName = parser.getAttributeValue(null,
                                        StringDecryptor.decryptToString(new byte[]{}, 66));
                                // Unlike the flagged tags, this entry is filed with no attribute
                                // check.
                                ActivityEntry entry = new ActivityEntry(parsedName);
                                result.addReceiver(entry);
                                parsedEntry = entry;
                            } else if (ByteDecoder.decodeString(new byte[]{}, 253).equals(name)) {
                                String key = parser.getAttributeValue(null, ByteDecoder.decodeString(new byte[]{}, 109));
                                String value = parser.getAttributeValue(null,
                                        StringDecryptor.decryptToString(new byte[]{}, 80));

                                // a fixed value replaces the given one for this key
                                if (StringDecryptor.decryptToString(new byte[]{}, 80).equals(key)) {
                                    value = StringDecryptor.decryptToString(new byte[]{}, 157);
                                }

                                // The two-argument constructor pairs the key with the possibly
                                // replaced value.
                                ComponentEntry entry = new ComponentEntry(key, value);
                                result.addMetaData(entry);
                            } else if (StringDecryptor.decryptToString(new byte[]{}, 236).equals(name)) {
                                // Providers, services and component names below are filed as raw
                                // attribute strings, only when their flag reads false and with no
                                // placeholder replacement.
                                if (!Helpers.stringToBoolean(parser.getAttributeValue(null,
                                        ByteDecoder.decodeString(new byte[]{}, 31)), true)) {
                                    result.addProvider(parser.getAttributeValue(null,
                                            StringDecryptor.decryptToString(new byte[]{}, 57)));
                                }
                            } else if (ByteDecoder.decodeString(new byte[]{}, 174).equals(name)) {
                                if (!Helpers.stringToBoolean(parser.getAttributeValue(null,
                                        StringDecryptor.decryptToString(new byte[]{}, 203)), true)) {
                                    result.addService(parser.getAttributeValue(null,
                                            ByteDecoder.decodeString(new byte[]{}, 148)));
                                }
                            } else if (ByteDecoder.decodeString(new byte[]{}, 117).equals(name)) {

                                if (!Helpers.stringToBoolean(parser.getAttributeValue(null,
                                        ByteDecoder.decodeString(new byte[]{}, 77)), true)) {
                                    result.addComponentName(parser.getAttributeValue(null,
                                            StringDecryptor.decryptToString(new byte[]{}, 27)));
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    // Advancing here, after the switch, means each event is examined exactly once;
                    // the loop stops at END_DOCUMENT.
                    event = parser.next();
                }
                // Returning inside the try still runs the finally block, so the stream is closed
                // on success too.
                return result;
            }
            return null;
        } catch (Exception e) {
            // Both I/O and XML errors land here; after logging, control reaches the final return
            // with the partial table.
            LOG.d(ByteDecoder.decodeString(new byte[]{}, 76),
                    ByteDecoder.decodeString(new byte[]{}, 17), e);
        } finally {
            if (manifest != null) {
                try {
                    // A failure to close is swallowed so it cannot replace the method's result.
                    manifest.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
        return result;
    }
}
