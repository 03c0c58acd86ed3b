// Stand-in for the Sentry SDK's scope interface (io.sentry): only the members this project calls.
package io.sentry;

import io.sentry.protocol.SentryId;
import java.util.Collection;

public interface IScope {
    SentryOptions getOptions();

    PropagationContext getPropagationContext();

    void setPropagationContext(PropagationContext propagationContext);

    void withPropagationContext(Scope.IWithPropagationContext callback);

    SentryId getReplayId();

    void setReplayId(SentryId replayId);

    ITransaction getTransaction();

    void setTransaction(ITransaction transaction);

    void clearTransaction();

    void withTransaction(Scope.IWithTransaction callback);

    Session getSession();

    Collection<Object> getBreadcrumbs();

    String getScreen();

    void setContexts(String key, Object value);
}
