package keychannel;

import channel.MessageChannel;

/** The channel key events are sent to the app's UI over. */
public final class KeyEventChannel {
    public final MessageChannel channel;

    public KeyEventChannel(MessageChannel channel) {
        this.channel = channel;
    }
}
