// Stand-in for the download library's path helper and its flags.
package app.config;

import java.io.File;

public class Codec {
    public static int flags;

    public static String join(String directory, String fileName) {
        return new File(directory, fileName).getPath();
    }
}
