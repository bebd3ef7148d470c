package com.zk.adengine.lk_variable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Xml;

import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.xmlpull.v1.XmlPullParser;

import com.zk.adengine.lk_sdk.AdContext;

@RunWith(RobolectricTestRunner.class)
public class VariableArrayTest {
    private static XmlPullParser parserAt(String xml, String tag) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        // The tag must occur in the XML; the empty loop skips events up to its first start tag and
        // has no end-of-document stop.
        while (!(parser.next() == XmlPullParser.START_TAG && parser.getName().equals(tag))) {
        }
        return parser;
    }

    @Test
    public void theIndexPicksTheItemFromTheStartAndItemExpressionsFollowTheirVariables() throws Exception {
        AdContext context = new AdContext(RuntimeEnvironment.getApplication());
        VariableArray array = new VariableArray(context);
        String xml = "<VarArray type=\"string\"><Vars><Var name=\"speed\" index=\"@level\"/>"
                + "<Var name=\"gear\" index=\"1\"/></Vars>"
                + "<Items><Item value=\"slow\"/><Item value=\"@unit fast\"/></Items></VarArray>";
        assertTrue(array.parse(parserAt(xml, "VarArray")));
        VariableStore store = context.variableStore;
        assertEquals("string", store.getVariable("speed").type);
        // level is unset, so index 0 picks "slow". gear has fixed index 1, and "@unit" unset
        // expands to "", giving " fast".
        assertEquals("slow", store.getValue("speed"));
        assertEquals(" fast", store.getValue("gear"));

        store.setValue("level", "1");
        // Setting the index variable picks speed's item again.
        assertEquals(" fast", store.getValue("speed"));

        store.setValue("unit", "km");
        // An item's expression keeps following its variable after the item was picked.
        assertEquals("km fast", store.getValue("speed"));

        store.setValue("level", "0");
        assertEquals("slow", store.getValue("speed"));

        store.setValue("level", "5");
        // Index 5 is beyond the two items and gives the first one.
        assertEquals("slow", store.getValue("speed"));
    }

    @Test
    public void writesFromAnotherThreadWaitForTheUiThreadAndScreenSizeComesFromTheContext() throws Exception {
        AdContext context = new AdContext(RuntimeEnvironment.getApplication());
        VariableStore store = context.variableStore;
        StringBuilder heard = new StringBuilder();
        store.bindCallback("score", (value, name) -> heard.append(name).append('=').append(value));

        Thread writer = new Thread(() -> store.setValue("score", "42"));
        writer.start();
        writer.join();
        // A write from another thread is not applied at once; it waits for the main looper.
        assertEquals("", store.getValue("score"));

        // Running the main looper applies the write and calls the bound callback with value and
        // name.
        ShadowLooper.idleMainLooper();
        assertEquals("42", store.getValue("score"));
        assertEquals("score=42", heard.toString());
        // screen_width is filled from the context's screen width.
        assertEquals(String.valueOf(context.getScreenWidth()), store.getValue("screen_width"));
    }

    @Test
    public void sensorBinderRegistersItsVariableNamesUnderItsType() throws Exception {
        AdContext context = new AdContext(RuntimeEnvironment.getApplication());
        String xml = "<Binders><SensorBinder type=\"gyro\"><Variable index=\"0\" name=\"gx\"/>"
                + "<Variable index=\"2\" name=\"gz\"/></SensorBinder></Binders>";

        assertTrue(new BinderParser(context).parseBinders(parserAt(xml, "Binders"), "Binders"));
        // Names sit at their index; no Variable has index 1, so that slot stays null.
        String[] names = context.variableArrays.arrays.get("gyro");
        assertEquals("gx", names[0]);
        assertEquals(null, names[1]);
        assertEquals("gz", names[2]);
    }
}
