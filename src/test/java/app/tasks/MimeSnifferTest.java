/*
 * Writes chosen leading bytes to a temporary file and checks which file extension the sniffer
 * derives from them.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class MimeSnifferTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String sniff(String head) throws Exception {
        File file = folder.newFile();
        // ISO-8859-1 maps each character from 0 to 255 to exactly one byte. This lets the test
        // strings spell raw byte values.
        Files.write(file.toPath(), head.getBytes(StandardCharsets.ISO_8859_1));
        return MimeSniffer.detectExtension(file);
    }

    @Test
    public void leadingBytesPickTheExtension() throws Exception {
        assertEquals("png", sniff("\u0089PNG\r\n"));
        assertEquals("jpg", sniff("\u00ff\u00d8\u00ff\u00e0"));
        // A RIFF header is told apart by the tag 8 bytes in, so WEBP and WAVE give different
        // extensions.
        assertEquals("webp", sniff("RIFF\0\0\0\0WEBPVP8 "));
        assertEquals("wav", sniff("RIFF\0\0\0\0WAVEfmt "));
        // For mp4 the ftyp tag sits at offset 4, after a length field.
        assertEquals("mp4", sniff("\0\0\0\u0018ftypisom"));
        // A header that is cut short, a RIFF file with an unknown tag, and a file that does not
        // exist all fall back to bin rather than throwing.
        assertEquals("bin", sniff("\u0089P"));
        assertEquals("bin", sniff("RIFF\0\0\0\0AVI "));
        assertEquals("bin", MimeSniffer.detectExtension(new File(folder.getRoot(), "absent")));
    }
}
