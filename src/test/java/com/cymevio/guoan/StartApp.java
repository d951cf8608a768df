package com.cymevio.guoan;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/** README's start command: runs {@link StartScreen} under Robolectric and exits. */
public class StartApp {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartScreen.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
