package com.galvino.library;

import com.galvino.library.util.CheckUtil;
import com.galvino.library.util.MD5Util;
import com.galvino.library.util.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FrameRulesTest {

    @Test
    public void checkUtilTellsEmptyFromPresent() {
        assertTrue(CheckUtil.isEmpty((String) null));
        assertTrue(CheckUtil.isEmpty(""));
        assertFalse(CheckUtil.isEmpty(" "));
        assertTrue(CheckUtil.isEmpty(new ArrayList<String>()));
        assertFalse(CheckUtil.isEmpty(Collections.singletonList("a")));
        assertTrue(CheckUtil.isEmpty(new HashMap<String, String>()));
        assertTrue(CheckUtil.isEmpty(new Object[0]));
        assertTrue(CheckUtil.isEmpty((Object) null));
        // boxed numbers and booleans are never empty, whatever their value
        assertFalse(CheckUtil.isEmpty(0));
        assertFalse(CheckUtil.isEmpty(true));
    }

    @Test
    public void preferencesKeepEachTypeAndFallBackToTheDefault() {
        PreferencesUtil.putPreferences("s", "text");
        PreferencesUtil.putPreferences("b", true);
        PreferencesUtil.putPreferences("i", 7);
        PreferencesUtil.putPreferences("l", 8L);
        PreferencesUtil.putPreferences("f", 1.5f);
        assertEquals("text", PreferencesUtil.getPreferences("s", ""));
        assertEquals(true, PreferencesUtil.getPreferences("b", false));
        assertEquals(7, (int) PreferencesUtil.getPreferences("i", 0));
        assertEquals(8L, (long) PreferencesUtil.getPreferences("l", 0L));
        assertEquals(1.5f, PreferencesUtil.getPreferences("f", 0f), 0f);
        assertEquals("none", PreferencesUtil.getPreferences("missing", "none"));
    }

    @Test
    public void md5IsLowerCaseHex() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Util.getMD5String("123456"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Util.getMD5String(""));
    }
}
