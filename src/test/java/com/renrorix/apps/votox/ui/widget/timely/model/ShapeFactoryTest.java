package com.renrorix.apps.votox.ui.widget.timely.model;

import org.junit.Test;

import java.security.InvalidParameterException;

import static org.junit.Assert.assertEquals;

public class ShapeFactoryTest {

    /** The talk timer morphs any digit into any other, and from the empty shape into each. */
    @Test
    public void everyDigitHasThirteenPoints() {
        for (int digit = -1; digit <= 9; digit++) {
            assertEquals("digit " + digit, 13, ShapeFactory.pointsFor(digit).length);
        }
    }

    @Test(expected = InvalidParameterException.class)
    public void numberBeyondNineIsRejected() {
        ShapeFactory.pointsFor(10);
    }
}
