package remote;

import com.google.android.gms.common.internal.BaseGmsClient;

/**
 * The client that remote callbacks are invoked through.
 */
public class ServiceClient extends BaseGmsClient {
}
