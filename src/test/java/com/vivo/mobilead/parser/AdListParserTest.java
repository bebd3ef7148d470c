package com.vivo.mobilead.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.net.AdException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The server's answer read by AdListParser. Its JSON keys are hidden strings, which the
 * decoder stand-ins give as "", so every key of an answer is "".
 */
@RunWith(RobolectricTestRunner.class)
public class AdListParserTest {

    @Test
    public void anAdOfTheAnswerBecomesAnAdInfoWithItsNestedParts() throws Exception {
        // Every key the model reads is "", so one nested object under "" serves every nested part
        // it looks up.
        JSONObject part = new JSONObject().put("", new JSONObject());
        JSONObject ad = new JSONObject().put("", part);

        AdInfo info = new AdInfo(ad);

        assertNotNull(info.getPolicy());
        assertNotNull(info.getDownloadInfo());
        assertNotNull(info.getCountdownInfo());
        assertNotNull(info.getVideoInfo());
        assertNotNull(info.getReportInfo());
    }

    @Test
    public void anAnswerWithAnErrorCodeFailsWithTheServersCodeAndMessage() {
        AdListParser parser = new AdListParser(5, 43);

        AdException e = assertThrows(AdException.class,
                () -> parser.parse(new JSONObject("{\"\": 40218}")));

        assertEquals(40218, e.getErrorCode());
        assertEquals("40218", e.getErrorMsg());
    }

    @Test
    public void noAnswerFails() {
        // A null answer fails with its own code, 402123.
        AdException e = assertThrows(AdException.class, () -> new AdListParser(5, 43).parse(null));
        assertEquals(402123, e.getErrorCode());
    }
}
