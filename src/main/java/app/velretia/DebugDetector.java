package app.velretia;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public abstract class DebugDetector {
    public static final int[] fridaPorts = {27042, 27043};
    /**
     * Lowercase names, compared with each lowercased line of /proc/self/maps.
     */
    public static final List suspiciousLibraries = CollectionsKt.listOf(new String[]{"frida", "gum-js-loop", "gmain", "linjector", "xposed"});

    /**
     * Returns tags in a fixed order: tracer_pid, frida_port, suspicious_maps. An empty list means
     * no check fired. A read or connect error counts as not detected.
     */
    public static ArrayList collectDebugSignals() {
        boolean tracerFound;
        boolean portOpen;
        boolean mapsSuspicious;
        ArrayList signals = new ArrayList();
        // A non-zero TracerPid means a tracer is attached to this process
        try {
            BufferedReader statusReader = new BufferedReader(new FileReader("/proc/self/status"));
            try {
                tracerFound = false;
                Iterator lines = TextStreamsKt.lineSequence(statusReader).iterator();
                while (lines.hasNext()) {
                    String line = (String) lines.next();
                    if (line.startsWith("TracerPid:")) {
                        String value = StringsKt.trim(StringsKt.substringAfter(line, ":", line)).toString();
                        // Parse the value as a decimal int; null when empty, malformed or out of range
                        Integer pid = null;
                        int length = value.length();
                        parse:
                        if (length != 0) {
                            char first = value.charAt(0);
                            // Digits accumulate as negative values so Integer.MIN_VALUE fits.
                            // limit is the most negative total allowed for the sign.
                            int limit = -Integer.MAX_VALUE;
                            int index;
                            boolean negative;
                            if (first < '0') {
                                if (length == 1) {
                                    break parse;
                                }
                                index = 1;
                                if (first == '+') {
                                    negative = false;
                                } else if (first == '-') {
                                    limit = Integer.MIN_VALUE;
                                    negative = true;
                                } else {
                                    break parse;
                                }
                            } else {
                                index = 0;
                                negative = false;
                            }
                            // This equals -Integer.MAX_VALUE / 36 and is coarser than limit / 10,
                            // so the exact bound is computed only once, when parsed first drops
                            // below it.
                            int radixLimit = -59652323;
                            int limitBeforeMul = radixLimit;
                            int parsed = 0;
                            for (; index < length; index++) {
                                int digit = Character.digit(value.charAt(index), 10);
                                if (digit < 0) {
                                    break parse;
                                }
                                if (parsed < limitBeforeMul) {
                                    if (limitBeforeMul != radixLimit) {
                                        break parse;
                                    }
                                    limitBeforeMul = limit / 10;
                                    if (parsed < limitBeforeMul) {
                                        break parse;
                                    }
                                }
                                parsed *= 10;
                                // parsed * 10 - digit must stay at or above limit. For example,
                                // -214748364 followed by digit 8 fails for a positive value but
                                // gives Integer.MIN_VALUE for a negative one.
                                if (parsed < limit + digit) {
                                    break parse;
                                }
                                parsed -= digit;
                            }
                            pid = negative ? parsed : -parsed;
                        }
                        // A null value counts as 0, so an unparsable TracerPid never reports a
                        // tracer.
                        if ((pid != null ? pid : 0) != 0) {
                            tracerFound = true;
                            break;
                        }
                    }
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(statusReader, th);
                throw th;
            }
            statusReader.close();
        } catch (Exception unused) {
            tracerFound = false;
        }
        if (tracerFound) {
            signals.add("tracer_pid");
        }
        // An open local port is treated as a running Frida server
        int[] ports = fridaPorts;
        int portCount = ports.length;
        int portIndex = 0;
        while (true) {
            if (portIndex >= portCount) {
                portOpen = false;
                break;
            }
            int port = ports[portIndex];
            try {
                Socket socket = new Socket();
                try {
                    // Each attempt blocks for at most 150 ms, so two silent ports can take about
                    // 300 ms.
                    socket.connect(new InetSocketAddress("127.0.0.1", port), 150);
                } catch (Throwable th) {
                    CloseableKt.closeFinally(socket, th);
                    throw th;
                }
                socket.close();
                // Any completed connection counts, and the remaining ports are not tried.
                portOpen = true;
                break;
            } catch (Exception unused) {
                // Port not reachable; try the next one
            }
            portIndex++;
        }
        if (portOpen) {
            signals.add("frida_port");
        }
        // Look for known instrumentation names among the mapped regions
        try {
            File file = new File("/proc/self/maps");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), Charsets.UTF_8), 8192);
            boolean found;
            try {
                found = false;
                Iterator mapLines = TextStreamsKt.lineSequence(bufferedReader).iterator();
                search:
                while (mapLines.hasNext()) {
                    // Locale.ROOT keeps lowercasing independent of the device locale before names
                    // are compared.
                    String lowerCase = ((String) mapLines.next()).toLowerCase(Locale.ROOT);
                    Iterator names = suspiciousLibraries.iterator();
                    while (names.hasNext()) {
                        if (StringsKt.contains(lowerCase, (String) names.next(), false)) {
                            found = true;
                            // One hit on any line is enough, and the rest of the file is not read.
                            break search;
                        }
                    }
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(bufferedReader, th);
                throw th;
            }
            bufferedReader.close();
            mapsSuspicious = found;
        } catch (Exception unused) {
            mapsSuspicious = false;
        }
        if (mapsSuspicious) {
            signals.add("suspicious_maps");
        }
        return signals;
    }
}
