package app.tasks;

/**
 * Work that produces a result, run by UrlTitleTask kind 1.
 */
public interface Job {
    Object call() throws Exception;
}
