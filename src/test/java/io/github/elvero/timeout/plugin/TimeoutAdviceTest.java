/*
 * Tests TimeoutAdvice with this test instance as the timed invocation, which supplies its allowed
 * duration.
 */
package io.github.elvero.timeout.plugin;

import io.github.elvero.timeout.TimeConstrainedMethodInvocation;

import java.time.Duration;

import org.junit.Test;

public class TimeoutAdviceTest implements TimeConstrainedMethodInvocation {

    private Duration duration = Duration.ofMillis(100);

    @Override
    public Duration getAllowedExecutionDuration() {
        return duration;
    }

    @Test
    public void leavesMethodsInTimeAlone() throws Exception {
        TimeoutAdvice.onExit(TimeoutAdvice.onEnter(this));
        duration = null;
        TimeoutAdvice.onExit(TimeoutAdvice.onEnter(this));
        // Sleeping past 100 ms makes any interrupt left armed surface as InterruptedException,
        // which fails the test.
        Thread.sleep(1000);
    }

    @Test(expected = InterruptedException.class)
    public void interruptsOverrunningMethod() throws Exception {
        TimeoutAdvice.onEnter(this);
        // This sleep outlasts the 100 ms limit, so the expected interrupt lands while it waits.
        Thread.sleep(30000);
    }
}
