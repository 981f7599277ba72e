package com.quaretix.quiz;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command: runs the app under Robolectric (its host here) from a plain main(), with the
 * server stand-in, and writes a screenshot of the launcher screen (target/start.png).
 * mvn -q test-compile exec:java
 */
public final class Launcher {
    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(StartScreenshotTest.class);
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        System.out.println("ran " + result.getRunCount() + ", failed " + result.getFailureCount());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
