/*
 * Saves an int and a Chinese string through the PreferenceModel singleton, each tagged with its
 * Types value, and reads each back. The defaults passed to the reads differ from the saved values,
 * so a read that finds nothing would fail the test.
 */
package com.selmelia.andframe.bigapple.utils.sharepreference;

import static org.junit.Assert.assertEquals;

import com.selmelia.andframe.bigapple.utils.sharepreference.helper.Types;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceModelTest {

    @Test
    public void savesAndReadsEachType() {
        PreferenceModel model = PreferenceModel.instance(RuntimeEnvironment.getApplication());
        model.saveSystemProperties("count", 3, Types.INTEGER);
        model.saveSystemProperties("text", "值", Types.STRING);
        assertEquals(3, model.getSystemProperties("count", 0, Types.INTEGER));
        assertEquals("值", model.getSystemProperties("text", "", Types.STRING));
    }
}
