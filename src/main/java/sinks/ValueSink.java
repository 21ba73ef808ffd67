package sinks;

/**
 * Receives a value handed on by WebTask kind 11.
 */
public interface ValueSink {
    void accept(Object value);
}
