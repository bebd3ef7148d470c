package app.animation.json;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
public class JsonValueParserTest {
    private static int resolve(Object raw) {
        return JsonValueFactory.wrap(raw).createPlayer().resolveSize();
    }

    @Test
    public void resolvesDpScreenPercentPixelAndParentPercentValues() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        assertEquals(Math.round(10 * metrics.density), resolve(10));
        assertEquals(Math.round(8 * metrics.density), resolve("8"));
        assertEquals((int) (metrics.widthPixels * 0.5 + 0.5), resolve("50b"));
        assertEquals((int) (metrics.heightPixels * 0.25 + 0.5), resolve("25c"));
        assertEquals(12, resolve("12d"));
        assertEquals(0, resolve("25e"));

        assertEquals(50, new PercentValue("25e").resolveFor(200, 400));
        assertEquals(100, new PercentValue("25f").resolveFor(200, 400));
        assertEquals(12, new PercentValue("12d").resolveFor(200, 400));
        assertEquals(0, new PercentValue("xd").resolveFor(200, 400));
    }

    @Test
    public void parsesColoursQuadsPairsAndFlags() throws Exception {
        assertEquals(Color.RED, JsonValueParser.parseColor(JsonValueFactory.wrap("#ff0000")));
        assertEquals(0, JsonValueParser.parseColor(new EmptyJsonValue()));
        assertEquals(0, JsonValueParser.parseColor(JsonValueFactory.wrap("#zz")));

        List<Integer> colours = new ArrayList<>();
        JsonValueParser.resolveColor(JsonValueFactory.wrap("#0000ff"), null, colours::add);
        JsonValueParser.resolveColor(JsonValueFactory.wrap("#zz"), null, colours::add);
        JsonValueParser.resolveColor(JsonValueFactory.wrap("accent"), null, colours::add);
        assertEquals(List.of(Color.BLUE, 0, 0), colours);

        assertArrayEquals(new int[]{20, 10, 3, Color.GREEN},
                JsonValueParser.parseQuadWithColor(JsonValueFactory.wrap(new JSONArray("[\"10e\",\"5f\",\"3d\",\"#00ff00\"]")), 200, 200));
        assertArrayEquals(new int[]{0, 5, 0, 0},
                JsonValueParser.parseOptionalQuad(JsonValueFactory.wrap(new JSONArray("[0,\"5d\"]")), 100, 100));
        assertNull(JsonValueParser.parseOptionalQuad(JsonValueFactory.wrap("0d"), 100, 100));

        assertEquals(2f, JsonValueParser.parseFloatPair(JsonValueFactory.wrap(new JSONArray("[2]"))).first, 0);
        assertEquals(1f, JsonValueParser.parseFloatPair(JsonValueFactory.wrap(new JSONArray("[2]"))).second, 0);
        assertEquals(51, JsonValueParser.parseFlags(JsonValueFactory.wrap(5)));

        List<Object[]> lists = new ArrayList<>();
        JsonValueParser.parseValueList(JsonValueFactory.wrap("[[\"#ff0000\",\"#0000ff\"],2,[0,1],[0.5]]"), null, lists::add);
        assertArrayEquals(new int[]{Color.RED, Color.BLUE}, (int[]) lists.get(0)[0]);
        assertEquals(2, lists.get(0)[1]);
        assertArrayEquals(new float[]{0f, 1f}, (float[]) lists.get(0)[2], 0f);
    }
}
