package app.tasks;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;

/**
 * Tells a file's type from its first bytes.
 */
public final class MimeSniffer {
    public final Context context;

    public MimeSniffer(Context context) {
        this.context = context;
    }

    // Returns the extension that fits the file's leading bytes, or "bin" when none does.
    public static String detectExtension(File file) {
        byte[] head = new byte[12];
        int length = 0;
        try {
            FileInputStream in = new FileInputStream(file);
            int read;
            while (length < head.length && (read = in.read(head, length, head.length - length)) != -1) {
                length += read;
            }
            in.close();
        } catch (Exception e) {
            return "bin";
        }
        String ascii = new String(head, 0, length, StandardCharsets.ISO_8859_1);
        if (length >= 4 && (head[0] & 255) == 0x89 && ascii.startsWith("PNG", 1)) {
            return "png";
        }
        if (length >= 3 && (head[0] & 255) == 0xFF && (head[1] & 255) == 0xD8 && (head[2] & 255) == 0xFF) {
            return "jpg";
        }
        if (ascii.startsWith("GIF8")) {
            return "gif";
        }
        if (ascii.startsWith("RIFF") && ascii.startsWith("WEBP", 8)) {
            return "webp";
        }
        if (ascii.startsWith("RIFF") && ascii.startsWith("WAVE", 8)) {
            return "wav";
        }
        if (ascii.startsWith("BM")) {
            return "bmp";
        }
        if (ascii.startsWith("%PDF")) {
            return "pdf";
        }
        if (ascii.startsWith("PK\u0003\u0004")) {
            return "zip";
        }
        if (ascii.startsWith("Rar!")) {
            return "rar";
        }
        if (length >= 2 && (head[0] & 255) == 0x1F && (head[1] & 255) == 0x8B) {
            return "gz";
        }
        if (ascii.startsWith("ftyp", 4)) {
            return "mp4";
        }
        if (ascii.startsWith("ID3")) {
            return "mp3";
        }
        if (ascii.startsWith("OggS")) {
            return "ogg";
        }
        return "bin";
    }
}
