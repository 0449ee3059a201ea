/*
 * Loads one language's texts from a UTF-8 resource into a static table that getString reads, so
 * setLanguage must run first. Each call clears the table and refills it line by line.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * The texts of one language, read from /data/lang/<language>.txt: UTF-8 lines of id=text.
 */
public final class Localizer {
    /**
     * Shared by every instance; keys are the ids as decimal strings.
     */
    private static Hashtable strings = new Hashtable();

    public void setLanguage(int language) {
        strings.clear();
        try {
            InputStream in = getClass().getResourceAsStream("/data/lang/" + language + ".txt");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1) {
                bytes.write(b);
            }
            in.close();
            String text = new String(bytes.toByteArray(), "UTF-8");
            int start = 0;
            while (start < text.length()) {
                int end = text.indexOf('\n', start);
                if (end < 0) {
                    end = text.length();
                }
                // trim also drops a carriage return, so files with CRLF line ends give the same
                // texts.
                String line = text.substring(start, end).trim();
                int equals = line.indexOf('=');
                // Skips lines without '=' or with an empty key; a repeated id keeps its last text.
                if (equals > 0) {
                    strings.put(line.substring(0, equals), line.substring(equals + 1));
                }
                start = end + 1;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The text of id in the language set; an empty string when it has none.
     */
    public static String getString(int id) {
        String text = (String) strings.get(String.valueOf(id));
        return text == null ? "" : text;
    }
}
