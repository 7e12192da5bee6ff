package top.hub51.drama.net

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import io.flutter.plugin.common.EventChannel
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket

/**
 * A local TCP relay: listens on 127.0.0.1 at a port the system picks and pipes each accepted
 * connection both ways to the upstream host and port it was started with.
 */
class AccelProxyService : Service() {
    private var server: ServerSocket? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val host = intent?.getStringExtra(EXTRA_HOST) ?: return START_NOT_STICKY
        val port = intent.getIntExtra(EXTRA_PORT, 0)
        // A new start replaces the relay to the previous upstream.
        server?.close()
        val socket = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        server = socket
        Thread {
            while (true) {
                val client = try {
                    socket.accept()
                } catch (e: IOException) {
                    break
                }
                Thread { relay(client, host, port) }.start()
            }
        }.start()
        send(mapOf("event" to "listening", "port" to socket.localPort))
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        server?.close()
        server = null
        send(mapOf("event" to "stopped"))
        super.onDestroy()
    }

    private fun relay(client: Socket, host: String, port: Int) {
        client.use {
            try {
                Socket(host, port).use { upstream ->
                    val back = Thread { pipe(upstream, client) }
                    back.start()
                    pipe(client, upstream)
                    back.join()
                }
            } catch (e: IOException) {
                // The upstream is unreachable; the client connection is closed.
            }
        }
    }

    /**
     * Copies until the source ends, then passes the end on so the other side sees it too.
     */
    private fun pipe(from: Socket, to: Socket) {
        try {
            from.getInputStream().copyTo(to.getOutputStream())
            to.shutdownOutput()
        } catch (e: IOException) {
            // A broken side ends the relay both ways.
            from.close()
            to.close()
        }
    }

    companion object {
        const val EXTRA_HOST = "host"
        const val EXTRA_PORT = "port"

        var eventSink: EventChannel.EventSink? = null

        /**
         * Events go to the sink on the main thread.
         */
        fun send(event: Any) {
            Handler(Looper.getMainLooper()).post { eventSink?.success(event) }
        }
    }
}
