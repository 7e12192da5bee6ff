package m5;

import java.util.Arrays;
import java.util.List;

public final class j_2 {
    /**
     * A fixed-size list of the elements.
     */
    public static List H(Object[] elements) {
        return Arrays.asList(elements);
    }
}
