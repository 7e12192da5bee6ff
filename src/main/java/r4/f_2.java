package r4;

import l5.d_2;

public final class f_2 {
    /**
     * Throws the exception of a failed result as it is; any other result returns.
     */
    public static void H(Object result) {
        if (result instanceof d_2) {
            f_2.<RuntimeException>raise(((d_2) result).exception);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void raise(Throwable exception) throws T {
        throw (T) exception;
    }
}
