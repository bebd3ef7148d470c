/*
 * Builds an in-memory configuration from a JSONObject: two integer fields, two optional Stats
 * blocks, an optional ItemList and a list of Category entries that is also indexed by key. Every
 * JSON key comes from a StringDecryptor.decryptToString or ByteDecoder.decode call, and reads use
 * opt* methods, so an absent key yields 0, an empty string or the given fallback instead of
 * throwing. All parsing happens once in the constructor, where each nested class reads its own
 * JSONObject or JSONArray, and five native methods are declared alongside.
 */
package app.config;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;
import ads.bidding.helper.Logger;

import android.support.util.QyLhVLhmO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServerConfig {

    /**
     * Set to the simple class name first in the constructor so that the null-input log call
     * already has a Logger tag.
     */
    public String tag;

    /**
     * Each Stats stays null when its JSON object is absent or when parsing throws before reaching
     * it.
     */
    public Stats primary;
    public Stats secondary;
    public int total;
    public int limit;
    public ItemList itemList;


    /**
     * Both stay null when the constructor receives null, because it returns before creating them.
     */
    public List<Category> categories;                       // init in constructor
    public HashMap<String, Category> categoryIndex;    // init in constructor

    // Native initialization for this class.
    static {
        // Runs once when the class is loaded, before any constructor call.
        QyLhVLhmO.classes3Init0(244);
    }


    public ServerConfig(JSONObject jsonObject) {

        tag = ServerConfig.class.getSimpleName();

        // A null input is only logged, so every field keeps its default of null or 0.
        if (jsonObject == null) {
            Logger.logInfo(tag, StringDecryptor.decryptToString(new byte[]{}, 192));
            return;
        }

        // Any exception from here on is printed and swallowed, which can leave the object partly
        // filled: if getJSONObject fails on the third category, the first two remain in both
        // collections.
        try {
            // optInt gives 0 when the key is missing or its value cannot be read as a number.
            total = jsonObject.optInt(StringDecryptor.decryptToString(new byte[]{78, 70, 119, 122, 82, 66, 116, 50, 70, 50, 56, 61, 10}, 71));
            limit = jsonObject.optInt(StringDecryptor.decryptToString(new byte[]{}, 1));

            if (jsonObject.optJSONObject(StringDecryptor.decryptToString(new byte[]{}, 240)) != null)
                primary = new Stats(jsonObject.optJSONObject(ByteDecoder.decode(new byte[]{}, 214)));

            if (jsonObject.optJSONObject(StringDecryptor.decryptToString(new byte[]{}, 239)) != null)
                secondary = new Stats(jsonObject.optJSONObject(ByteDecoder.decode(new byte[]{}, 47)));
            else Logger.logInfo(tag, ByteDecoder.decode(new byte[]{}, 218));

            if (jsonObject.optJSONArray(ByteDecoder.decode(new byte[]{}, 17)) != null)
                itemList = new ItemList(jsonObject.optJSONArray(ByteDecoder.decode(new byte[]{}, 223)));

            List<Category> list;
            HashMap<String, Category> map;

            JSONArray categoryInfo = jsonObject.optJSONArray(StringDecryptor.decryptToString(new byte[]{}, 200));
            // Both collections exist once this point is reached, even when the array is missing or
            // empty, so callers see empty collections rather than null.
            list = categories = new ArrayList<>();
            map = categoryIndex = new HashMap<>();

            if (categoryInfo != null && categoryInfo.length() > 0) {
                for (int i = 0; i < categoryInfo.length(); i++) {
                    JSONObject obj = categoryInfo.getJSONObject(i);
                    Category Category = new Category(obj);
                    // A repeated key overwrites the earlier map entry while the list keeps every
                    // entry: with keys a, b, a the list holds three entries and the map holds two,
                    // including the later a.
                    map.put(Category.getKey(Category), Category);
                    list.add(Category);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Accessors implemented in native code.
    public native int O0oOOO();


    public native Stats OO0O0();


    public native ItemList OO0O0oo();


    public native Stats OOooO0();


    public native int Oo0o0o();


    /**
     * Each array element becomes an ItemDetail added to items and to itemsByName, and a repeated
     * name replaces the earlier map entry while the list keeps both.
     */
    public class ItemList {
        public List<ItemDetail> items = new ArrayList<>();
        public HashMap<String, ItemDetail> itemsByName = new HashMap<>();

        public ItemList(JSONArray array) {
            try {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    ItemDetail item = new ItemDetail(jsonObject);
                    items.add(item);
                    itemsByName.put(item.name, item);
                }
            } catch (Exception e) {
                // A non-object element ends the loop early, keeping only the items parsed before
                // it.
                e.printStackTrace();
            }
        }
    }


    public class ItemDetail {

        public String name;
        public int level;
        public int rank;
        public int power;
        public int cost;
        public int bonus;
        public int duration;
        public int speed;
        public int defense;

        public ItemDetail(JSONObject jsonObject) {
            name = jsonObject.optString(ByteDecoder.decode(new byte[]{}, 225));
            level = jsonObject.optInt(ByteDecoder.decode(new byte[]{}, 63));
            rank = jsonObject.optInt(ByteDecoder.decode(new byte[]{}, 92));
            power = jsonObject.optInt(StringDecryptor.decryptToString(new byte[]{}, 74));
            speed = jsonObject.optInt(ByteDecoder.decode(new byte[]{}, 175));
            defense = jsonObject.optInt(ByteDecoder.decode(new byte[]{}, 164));
            cost = jsonObject.optInt(StringDecryptor.decryptToString(new byte[]{}, 76));
            duration = jsonObject.optInt(StringDecryptor.decryptToString(new byte[]{}, 107));
            // The -1 fallback separates a missing bonus from an explicit 0, unless the data itself
            // holds -1; the other ints fall back to 0.
            bonus = jsonObject.optInt(StringDecryptor.decryptToString(new byte[]{}, 70), -1);
        }
    }


    public class Stats {
        public int min, max, start, end;

        /**
         * Each of the four fields falls back to 0 when its key is absent.
         */
        public Stats(JSONObject jsonObject) {
            min = jsonObject.optInt(StringDecryptor.decryptToString(new byte[]{}, 53));
            max = jsonObject.optInt(StringDecryptor.decryptToString(new byte[]{}, 155));
            jsonObject.optInt(StringDecryptor.decryptToString(new byte[]{}, 216));
            start = jsonObject.optInt(ByteDecoder.decode(new byte[]{}, 221));
            end = jsonObject.optInt(StringDecryptor.decryptToString(new byte[]{}, 77));
            jsonObject.optInt(StringDecryptor.decryptToString(new byte[]{}, 4));
        }
    }


    public class Category {

        public String key;               // parse in constructor
        public int index;                // parse in constructor
        public int count;                // parse in constructor
        public int weight;               // parse in constructor
        public int tier;                 // parse in constructor

        /**
         * Without a key value, optString yields an empty string, so all such entries share a
         * single categoryIndex slot.
         */
        public Category(JSONObject jsonObject) {
            key = jsonObject.optString(StringDecryptor.decryptToString(new byte[]{}, 20));
            // index and tier fall back to -1 when absent, while count and weight fall back to 0.
            index = jsonObject.optInt(StringDecryptor.decryptToString(new byte[]{}, 111), -1);
            count = jsonObject.optInt(StringDecryptor.decryptToString(new byte[]{}, 18));
            weight = jsonObject.optInt(StringDecryptor.decryptToString(new byte[]{}, 164));
            tier = jsonObject.optInt(ByteDecoder.decode(new byte[]{}, 54), -1);
        }

        /**
         * Returns the given entry's key, which ServerConfig uses as its categoryIndex map key.
         */
        public static String getKey(Category Category) {
            return Category.key;
        }
    }

}
