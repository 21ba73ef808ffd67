package app.web2;

import java.util.Hashtable;

/**
 * The saved preferences, loaded into memory at start-up.
 */
public final class StorageMap {
    public static final Hashtable entries = new Hashtable();
}
