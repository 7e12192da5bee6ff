package remote;

import com.google.android.gms.common.internal.a_2;

/**
 * The client that remote callbacks are invoked through.
 */
public class ServiceClient extends a_2 {
}
