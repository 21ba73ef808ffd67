// Stand-in for the download library's holder of its request list.
package app.tasks;

public class SettingsHolder {
    public static final Settings INSTANCE = new Settings();
}
