package channel;

/** A platform message channel: send hands each message to the receiving end held in delegate. */
public class MessageChannel {
    /** Gets the receiving end's answer to one message. */
    public interface Reply {
        void reply(Object reply);
    }

    /** The receiving end of the channel. */
    public interface Receiver {
        void onMessage(Object message, Reply reply);
    }

    public Object delegate;

    public MessageChannel(Object delegate) {
        this.delegate = delegate;
    }

    public void send(Object message, Reply reply) {
        ((Receiver) this.delegate).onMessage(message, reply);
    }
}
