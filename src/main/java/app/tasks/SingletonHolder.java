package app.tasks;

/**
 * Holds the shared dispatcher instance.
 */
public abstract class SingletonHolder {
    /**
     * One shared dispatcher, created when this class is initialised.
     */
    public final static TaskDispatcher INSTANCE = new TaskDispatcher();
}
