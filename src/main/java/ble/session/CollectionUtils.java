package ble.session;

import java.util.List;

public class CollectionUtils {

    /**
     * True when both lists hold the same elements, in any order.
     */
    public static boolean listsEqual(List<?> a, List<?> b) {
        return a.size() == b.size() && a.containsAll(b) && b.containsAll(a);
    }
}
