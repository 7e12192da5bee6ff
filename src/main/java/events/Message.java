package events;

/** A message handed to a sink. */
public final class Message {
}
