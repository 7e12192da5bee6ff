package player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A receiver that runs its listener on each broadcast it is registered for.
 */
public class PlayerReceiver extends BroadcastReceiver {
    public final Runnable listener;

    public PlayerReceiver(Runnable listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.run();
    }
}
