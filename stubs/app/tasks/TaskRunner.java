// Stand-in for the download library's runnable unit of work.
package app.tasks;

public class TaskRunner {
    private final Runnable work;

    public TaskRunner(Runnable work) {
        this.work = work;
    }

    public void execute() {
        work.run();
    }
}
