package app.loader;

/**
 * Second layer of the app's hidden strings. It decodes nothing: the text is returned as given.
 */
public final class StringCodec {

    public static String decodeText(String text) {
        return text;
    }
}
