package com.torvomex.game;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.JUnitCore;

/**
 * FSMSample is run with JUnit by its users: its state machine must build and run.
 */
public class FSMSampleTest {
    @Test
    public void runsGreenUnderJUnit() {
        // Runs FSMSample's own tests in a nested JUnit run and passes only if they all pass.
        assertTrue(JUnitCore.runClasses(FSMSample.class).wasSuccessful());
    }
}
