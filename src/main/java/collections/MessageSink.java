/*
 * An ArrayList of messages; deliver simply appends, so duplicates are kept.
 */
package collections;

import events.Message;

import java.util.ArrayList;

/** Collects the messages delivered to it, in order. */
public final class MessageSink extends ArrayList<Message> {
    public void deliver(Message message) {
        add(message);
    }
}
