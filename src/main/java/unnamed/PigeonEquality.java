/*
 * Equality and hash by content for pigeon values: lists, maps and arrays are compared deeply.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class PigeonEquality {
    /**
     * Identity and null are checked first, so the recursion below never calls a method on null,
     * and two nulls are equal.
     */
    public static boolean deepEquals(Object a, Object b) {
        if (a == b) return true;
        if (a == null || b == null) return false;
        if (a.getClass().isArray() && b.getClass().isArray()) {
            // Wrapping each array in a one-element array lets Arrays.deepEquals handle primitive
            // and nested arrays alike; an int[] and a long[] holding the same numbers are still
            // unequal.
            return Arrays.deepEquals(new Object[] {a}, new Object[] {b});
        }
        if (a instanceof List && b instanceof List) {
            var first = (List) a;
            var second = (List) b;
            // Lists compare item by item in order, so [1, 2] and [2, 1] differ.
            if (first.size() != second.size()) return false;
            for (int i = 0; i < first.size(); i++) {
                if (!deepEquals(first.get(i), second.get(i))) return false;
            }
            return true;
        }
        if (a instanceof Map && b instanceof Map) {
            var first = (Map) a;
            var second = (Map) b;
            // Equal sizes plus every key of the first being in the second means the key sets
            // match; containsKey keeps a key mapped to null apart from a missing key.
            if (first.size() != second.size()) return false;
            for (Object key : first.keySet()) {
                if (!second.containsKey(key) || !deepEquals(first.get(key), second.get(key))) return false;
            }
            return true;
        }
        // Anything else, including a List against a Map, falls back to the first value's equals.
        return a.equals(b);
    }

    /**
     * Follows the same kinds as deepEquals: lists fold with the multiplier 31, and maps sum
     * key-hash XOR value-hash per entry, so the order a map iterates in does not change its hash.
     */
    public static int deepHash(Object value) {
        if (value == null) return 0;
        if (value.getClass().isArray()) return Arrays.deepHashCode(new Object[] {value});
        if (value instanceof List) {
            int hash = 1;
            for (Object item : (List) value) hash = 31 * hash + deepHash(item);
            return hash;
        }
        if (value instanceof Map) {
            int hash = 0;
            for (Object item : ((Map) value).entrySet()) {
                var entry = (Map.Entry) item;
                hash += deepHash(entry.getKey()) ^ deepHash(entry.getValue());
            }
            return hash;
        }
        return Objects.hashCode(value);
    }
}
