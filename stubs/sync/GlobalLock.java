// Stand-in for a library-internal global (package sync): the process-wide ServiceState, also used as its lock.
package sync;

import service.ServiceState;

public final class GlobalLock {
    public static final ServiceState state = new ServiceState();
}
