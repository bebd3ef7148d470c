/*
 * Checks that AdUtils.isTrustedHost rejects a relative path that has neither a scheme nor a host,
 * under Robolectric.
 */
package ads.bidding.helper;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdUtilsTest {
    @Test
    public void anAddressWithoutAHostIsNotTrusted() {
        assertFalse(AdUtils.isTrustedHost("landing/page.html"));
    }
}
