package callbacks;

import keyevents.KeyEventResult;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Turns a key-event reply into result.onHandled; kind picks the role, and this project uses role
 * 9 only. The reply is a map whose "handled" entry is true when the event was handled; a null
 * reply (nobody answered) counts as not handled.
 */
public final class ResultCallback implements Function1 {
    public final KeyEventResult result;
    public final int kind;

    public ResultCallback(KeyEventResult result, int kind) {
        this.result = result;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object reply) {
        this.result.onHandled(reply != null && Boolean.TRUE.equals(((Map) reply).get("handled")));
        return Unit.INSTANCE;
    }
}
