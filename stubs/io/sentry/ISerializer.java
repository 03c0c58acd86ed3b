// Stand-in for the Sentry SDK's serializer type (io.sentry): the project only hands it on.
package io.sentry;

public interface ISerializer {
}
