package app.web2;

import java.util.concurrent.ArrayBlockingQueue;

import app.galois.GaloisField;
import events.EventResult;

/**
 * Either a polynomial over a Galois field (its coefficients, highest degree first) or a bounded
 * queue of results waiting to be published; take() hands out the next result, or null.
 */
public final class TaskEntry {
    public final GaloisField field;
    public final int[] coefficients;
    public final ArrayBlockingQueue<EventResult> results;

    public TaskEntry(GaloisField field, int[] coefficients) {
        this.field = field;
        this.coefficients = coefficients;
        this.results = null;
    }

    public TaskEntry(int capacity, boolean fair) {
        this.field = null;
        this.coefficients = null;
        this.results = new ArrayBlockingQueue<>(capacity, fair);
    }

    public final EventResult take() {
        return results.poll();
    }
}
