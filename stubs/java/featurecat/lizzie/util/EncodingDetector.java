// Stand-in for the host board program's class of the same name (not a rebuild of it): it hands on
// to juniversalchardet.
package featurecat.lizzie.util;

import java.io.IOException;
import java.io.InputStream;

import org.mozilla.universalchardet.UniversalDetector;

/**
 * Finds the character set of a text file.
 */
public class EncodingDetector {
    /**
     * Reads the stream to its end and answers the detected charset name, for example
     * WINDOWS-1252, GB18030 or UTF-8; UTF-8 when nothing is detected.
     */
    public static String detect(InputStream in) throws IOException {
        String charset = UniversalDetector.detectCharset(in);
        return charset == null ? "UTF-8" : charset;
    }
}
