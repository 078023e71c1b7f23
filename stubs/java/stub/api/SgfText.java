// Stands in for the backend server's SGF reading: part of the backend stand-in (stub.api.ApiServer),
// not the real sign-in, billing and game server.
package stub.api;

import com.torvomex.entities.SgfResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the root properties (PB, PW, BR, WR, RE, DT, GN, SZ, KM, HA) and the number of move nodes
 * of an SGF text into a game record.
 */
class SgfText {

    private SgfText() {
    }

    /** False when the text holds no game tree. */
    static boolean looksLikeSgf(String sgf) {
        return sgf != null && sgf.trim().startsWith("(") && sgf.contains(";");
    }

    /** Fills the record's game fields from the SGF text. */
    static void fill(SgfResponse record, String sgf) {
        Map<String, String> root = new HashMap<>();
        int moves = 0;
        int node = 0;
        boolean inValue = false;
        StringBuilder ident = new StringBuilder();
        String lastIdent = null;
        StringBuilder value = new StringBuilder();
        for (int i = 0; i < sgf.length(); i++) {
            char c = sgf.charAt(i);
            if (inValue) {
                if (c == '\\' && i + 1 < sgf.length()) {
                    value.append(sgf.charAt(++i));
                } else if (c == ']') {
                    inValue = false;
                    if (node == 1 && lastIdent != null && !root.containsKey(lastIdent)) {
                        root.put(lastIdent, value.toString());
                    }
                } else {
                    value.append(c);
                }
            } else if (c == ';') {
                node++;
                ident.setLength(0);
                lastIdent = null;
            } else if (c == '[') {
                inValue = true;
                value.setLength(0);
                if (ident.length() > 0) {
                    lastIdent = ident.toString();
                    ident.setLength(0);
                    if ("B".equals(lastIdent) || "W".equals(lastIdent)) {
                        moves++;
                    }
                }
            } else if (Character.isUpperCase(c)) {
                ident.append(c);
            } else if (c == '(' || c == ')') {
                ident.setLength(0);
            }
        }
        record.setPb(root.get("PB"));
        record.setPw(root.get("PW"));
        record.setBr(root.get("BR"));
        record.setWr(root.get("WR"));
        record.setRe(root.get("RE"));
        record.setDt(root.get("DT"));
        record.setGn(root.get("GN"));
        record.setSz(toInt(root.get("SZ"), 19));
        record.setKm(toInt(root.get("KM"), 0));
        record.setHa(toInt(root.get("HA"), 0));
        record.setMoveNum(moves);
    }

    private static int toInt(String text, int otherwise) {
        if (text == null) {
            return otherwise;
        }
        try {
            return (int) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
