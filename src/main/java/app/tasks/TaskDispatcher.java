package app.tasks;

/**
 * The shared dispatcher kept by SingletonHolder.
 */
public final class TaskDispatcher {
}
