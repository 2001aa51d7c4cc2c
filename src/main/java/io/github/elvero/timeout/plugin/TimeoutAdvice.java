/*
 * Byte Buddy advice that, on entry, builds a TimeConstrainedMethodCall from the intercepted
 * object's allowed duration and passes it to exit advice, which calls cancelInterruption on it
 * whether the method returns or throws.
 */
package io.github.elvero.timeout.plugin;

import io.github.elvero.timeout.TimeConstrainedMethodInvocation;
import io.github.elvero.timeout.impl.TimeConstrainedMethodCall;

import java.time.Duration;

import net.bytebuddy.asm.Advice;

public class TimeoutAdvice {

    @Advice.OnMethodEnter
    public static TimeConstrainedMethodCall onEnter(@Advice.This Object intercepted) {
        // Throws ClassCastException if advised onto a type not implementing
        // TimeConstrainedMethodInvocation.
        var timeConstrainedMethodInvocation = (TimeConstrainedMethodInvocation) intercepted;

        // A null duration means no limit; the null returned here makes onExit skip cancellation.
        if (timeConstrainedMethodInvocation.getAllowedExecutionDuration() == null)
            return null;

        Duration duration = timeConstrainedMethodInvocation.getAllowedExecutionDuration();

        var timeConstrainedMethodCall = new TimeConstrainedMethodCall(duration);

        return timeConstrainedMethodCall;
    }

    /**
     * With onThrowable set, cancellation also runs when the method throws.
     */
    @Advice.OnMethodExit(onThrowable = Throwable.class)
    public static void onExit(@Advice.Enter TimeConstrainedMethodCall timeConstrainedMethodCall) {
        if (timeConstrainedMethodCall != null) {
            timeConstrainedMethodCall.cancelInterruption();
        }
    }
}
