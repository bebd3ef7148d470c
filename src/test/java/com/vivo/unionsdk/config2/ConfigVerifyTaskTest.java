package com.vivo.unionsdk.config2;

import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK's self check of the game's setup; the app here ships no config asset. */
@RunWith(RobolectricTestRunner.class)
public class ConfigVerifyTaskTest {

    @Test
    public void aMissingConfigAssetFailsTheCheck() {
        ConfigVerifyTask task = new ConfigVerifyTask(RuntimeEnvironment.getApplication());

        assertThrows(IllegalArgumentException.class, task::doTask);
    }
}
