/*
 * Orders values so that runs of digits compare by numeric value and other text compares character
 * by character, so a2 sorts before a10. Objects implementing IDataSortable are compared by their
 * order string, and any other non-string objects rank equal.
 */
package com.lansaza.amazingfrance.comm;

import java.util.Comparator;

/**
 * The class provides sorting the DAO object lists by ordinal number.
 * 
 */
public class AlphanumComparator implements Comparator {

    private final boolean isDigit(char ch) {
        // 48 to 57 are the ASCII codes of 0 to 9, so only those ten characters count as digits.
        return ch >= 48 && ch <= 57;
    }

    /* Length of string is passed in for improved efficiency (only need to calculate it once) * */
    private final String getChunk(String s, int slength, int marker) {
        // Returns the longest run starting at marker that is all digits or all non-digits, decided
        // by its first character; marker must be below slength.
        StringBuilder chunk = new StringBuilder();
        char c = s.charAt(marker);
        chunk.append(c);
        marker++;
        if (isDigit(c)) {
            while (marker < slength) {
                c = s.charAt(marker);
                if (!isDigit(c)) {
                    break;
                }
                chunk.append(c);
                marker++;
            }
        } else {
            while (marker < slength) {
                c = s.charAt(marker);
                if (isDigit(c)) {
                    break;
                }
                chunk.append(c);
                marker++;
            }
        }
        return chunk.toString();
    }

    public int compare(Object o1, Object o2) {
        if (o1 instanceof IDataSortable) {
            o1 = ((IDataSortable) o1).getOrder();
            if (((String) o1).isEmpty()) {
                // An empty order becomes 9999, so it sorts after any numeric order below 9999.
                o1 = "9999";
            }
        }

        if (o2 instanceof IDataSortable) {
            o2 = ((IDataSortable) o2).getOrder();
            if (((String) o2).isEmpty()) {
                o2 = "9999";
            }
        }

        if (!(o1 instanceof String) || !(o2 instanceof String)) {
            // Anything that is still not a String after the substitution ranks equal to
            // everything.
            return 0;
        }

        String s1 = (String) o1;
        String s2 = (String) o2;

        int thisMarker = 0;
        int thatMarker = 0;
        int s1Length = s1.length();
        int s2Length = s2.length();

        while (thisMarker < s1Length && thatMarker < s2Length) {
            String thisChunk = getChunk(s1, s1Length, thisMarker);
            thisMarker += thisChunk.length();

            String thatChunk = getChunk(s2, s2Length, thatMarker);
            thatMarker += thatChunk.length();

            // If both chunks contain numeric characters, sort them numerically
            int result = 0;
            if (isDigit(thisChunk.charAt(0)) && isDigit(thatChunk.charAt(0))) {
                // Simple chunk comparison by length.
                int thisChunkLength = thisChunk.length();
                // Digit runs are compared by length first, so 10 against 9 gives 2 - 1 = 1; equal
                // lengths fall through to the first differing digit.
                result = thisChunkLength - thatChunk.length();
                // If equal, the first different number counts
                if (result == 0) {
                    for (int i = 0; i < thisChunkLength; i++) {
                        result = thisChunk.charAt(i) - thatChunk.charAt(i);
                        if (result != 0) {
                            return result;
                        }
                    }
                }
            } else {
                result = thisChunk.compareTo(thatChunk);
            }

            if (result != 0) {
                return result;
            }
        }

        // All compared chunks were equal, so the shorter string comes first; for example, a1 sorts
        // before a1b.
        return s1Length - s2Length;
    }
}
