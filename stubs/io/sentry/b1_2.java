// Stand-in for a Sentry SDK type (io.sentry) that the project only hands back from a lazy value.
package io.sentry;

public interface b1_2 {
}
