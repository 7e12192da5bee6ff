/*
 * Tests `ServiceConnector` against a fake binder that logs each incoming transaction. A client is
 * built in a chosen connection state with a proxy over that binder. The connector gets its pending
 * request through nested `ValueHolder`s and forwards it across the binder, then completes a
 * `Completion` whose listeners run on their executors. State decides whether the call goes out or
 * fails. A separate test checks that unregistering a receiver happens once.
 */
package media.crypto;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.*;
import base.ValueHolder;
import callbacks.Completion;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import player.PlayerReceiver;
import remote.ServiceClient;
import remote.ServiceProxy;
import services.ParcelableRequest;

@RunWith(RobolectricTestRunner.class)
public class ServiceConnectorTest {
    private final List<String> log = new ArrayList<>();

    /**
     * Logs "code/flags/marker" and, when the marker is 1, the bundle's id. The marker follows the
     * usual parcel convention of 1 for a present parcelable and 0 for null.
     */
    private final Binder service = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface("remote.IService");
            int marker = data.readInt();
            log.add(code + "/" + flags + "/" + marker + (marker == 1 ? data.readBundle().getString("id") : ""));
            return true;
        }
    };

    private ServiceClient client(int state) {
        ServiceClient client = new ServiceClient();
        // Connection state selects the outcome: 4 sends, 5 throws `DeadObjectException`, 2 throws
        // `IllegalStateException`.
        client.connectionState = state;
        client.service = new ServiceProxy(service, "remote.IService");
        return client;
    }

    private static ServiceConnector connector(ParcelableRequest request) {
        ServiceConnector connector = new ServiceConnector();
        connector.pendingCallbacks = new ValueHolder(new ValueHolder(request));
        return connector;
    }

    @Test
    public void invokeSendsRequestAndRunsListenersOnTheirExecutors() {
        Bundle args = new Bundle();
        args.putString("id", "r");
        Completion completion = new Completion();
        for (String name : new String[] {"x", "y"}) {
            // Each executor logs before running its command, so the log shows that listeners ran
            // through their own executors and in the order they were added.
            completion.task.addListener(command -> {
                log.add("on " + name);
                command.run();
            }, task -> log.add(name + task.complete + task.result));
        }
        connector(new ParcelableRequest(args)).invokeRemoteCallback(client(4), completion);
        // Transaction code 1 with flags 1, the one-way flag, carrying bundle id "r"; then each
        // listener sees the task complete with a null result.
        assertEquals(List.of("1/1/1r", "on x", "xtruenull", "on y", "ytruenull"), log);
    }

    @Test
    public void invokeErrors() {
        ServiceConnector connector = connector(null);
        assertThrows(DeadObjectException.class, () -> connector.invokeRemoteCallback(client(5), new Completion()));
        assertEquals("Not connected. Call connect() and wait for onConnected() to be called.",
                assertThrows(IllegalStateException.class,
                        () -> connector.invokeRemoteCallback(client(2), new Completion())).getMessage());
        Completion completion = new Completion();
        connector.invokeRemoteCallback(client(4), completion);
        // A null request is sent with marker 0 and no bundle.
        assertEquals(List.of("1/1/0"), log);
        // A completion already completed by the previous call cannot be used again.
        assertThrows(IllegalStateException.class, () -> connector.invokeRemoteCallback(client(4), completion));
    }

    @Test
    public void unregisterOnce() {
        Application context = RuntimeEnvironment.getApplication();
        PlayerReceiver receiver = new PlayerReceiver(() -> { });
        context.registerReceiver(receiver, new IntentFilter("test.ACTION"), Context.RECEIVER_NOT_EXPORTED);
        ServiceConnector connector = new ServiceConnector();
        // The connector unregisters through the context held in `lock`, and only while `bound` is
        // true.
        connector.lock = context;
        connector.pendingCallbacks = receiver;
        connector.bound = true;
        connector.unregister();
        assertTrue(Shadows.shadowOf(context).getRegisteredReceivers().isEmpty());
        // The second call must not throw, because the receiver is already gone.
        connector.unregister();
    }
}
