/*
 * Checks that parseList turns a JSON array into a list of its elements and gives null for a bare
 * number, an object or a null string.
 */
package com.renrorix.apps.votox.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Test;

public class GsonListParserTest {

    @Test
    public void aListIsParsedAndANonListGivesNull() {
        Gson gson = new Gson();
        // The two elements differ in type, a string and a number.
        assertEquals(2, GsonListParser.parseList(gson, "[\"stun:host\", 3]").size());
        // A hang-up's metadata is a bare duration.
        assertNull(GsonListParser.parseList(gson, "125"));
        assertNull(GsonListParser.parseList(gson, "{\"a\":1}"));
        assertNull(GsonListParser.parseList(gson, null));
    }
}
