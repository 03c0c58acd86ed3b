package support;

import channel.MessageChannel;

import kotlin.jvm.functions.Function1;

/** Hands a channel's reply on to a callback; kind picks the role, and this project uses role 0 only. */
public final class ReplyForwarder implements MessageChannel.Reply {
    public final Function1 callback;
    public final int kind;

    public ReplyForwarder(Function1 callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void reply(Object reply) {
        this.callback.invoke(reply);
    }
}
