// Stand-in for the Sentry SDK's scope (io.sentry): only the members this project calls.
package io.sentry;

import io.sentry.protocol.SentryId;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/** The working scope: trace context, replay id, transaction, session, breadcrumbs, screen, contexts. */
public final class Scope implements IScope {
    public interface IWithTransaction {
        void accept(ITransaction transaction);
    }

    public interface IWithPropagationContext {
        void accept(PropagationContext propagationContext);
    }

    private final SentryOptions options;
    private PropagationContext propagationContext = new PropagationContext();
    private SentryId replayId = SentryId.EMPTY_ID;
    private ITransaction transaction;
    public Session session;
    public String screen;
    /**
     * The breadcrumbs here are an unbounded deque that ignores the options' maxBreadcrumbs, unlike
     * the Sentry SDK's Scope, which keeps them in a queue capped at that size.
     */
    public final ArrayDeque<Object> breadcrumbs = new ArrayDeque<>();
    public final Map<String, Object> contexts = new HashMap<>();

    public Scope(SentryOptions options) {
        this.options = options;
    }

    @Override
    public SentryOptions getOptions() {
        return options;
    }

    @Override
    public synchronized PropagationContext getPropagationContext() {
        return propagationContext;
    }

    @Override
    public synchronized void setPropagationContext(PropagationContext propagationContext) {
        this.propagationContext = propagationContext;
    }

    @Override
    public synchronized void withPropagationContext(IWithPropagationContext callback) {
        callback.accept(propagationContext);
    }

    @Override
    public SentryId getReplayId() {
        return replayId;
    }

    @Override
    public void setReplayId(SentryId replayId) {
        this.replayId = replayId;
    }

    @Override
    public synchronized ITransaction getTransaction() {
        return transaction;
    }

    @Override
    public synchronized void setTransaction(ITransaction transaction) {
        this.transaction = transaction;
    }

    @Override
    public synchronized void clearTransaction() {
        transaction = null;
    }

    @Override
    public synchronized void withTransaction(IWithTransaction callback) {
        callback.accept(transaction);
    }

    @Override
    public Session getSession() {
        return session;
    }

    @Override
    public Collection<Object> getBreadcrumbs() {
        return breadcrumbs;
    }

    @Override
    public String getScreen() {
        return screen;
    }

    @Override
    public void setContexts(String key, Object value) {
        contexts.put(key, value);
    }
}
