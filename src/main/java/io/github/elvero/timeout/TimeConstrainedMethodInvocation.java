/*
 * Exposes how long an invoked method is allowed to run before being stopped.
 */
package io.github.elvero.timeout;

import java.time.Duration;

public interface TimeConstrainedMethodInvocation {

    Duration getAllowedExecutionDuration();
}
