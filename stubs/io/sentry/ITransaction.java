// Stand-in for the Sentry SDK's transaction interface (io.sentry): the project only compares and stores it.
package io.sentry;

public interface ITransaction {
}
