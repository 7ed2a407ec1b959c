/*
 * Command-line entry point. It runs StartScreen through JUnit and prints each failure's stack
 * trace to standard error. It exits with 0 on success and 1 otherwise, so a calling script can
 * read the outcome.
 */
package com.solnorix.plugin.wallet.testing;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** mvn -q -Pstart test -Droute=KEY: opens that route's screen through the host stand-in (see StartScreen). */
public final class Start {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartScreen.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
