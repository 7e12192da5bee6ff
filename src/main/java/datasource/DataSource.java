/*
 * A contract for byte sources used in a fixed order: optionally addTransferListener, then open
 * with a DataSpec, read repeatedly, then close. getUri and getResponseHeaders report on the
 * source. open may fail with any of its declared exceptions.
 */
package datasource;

import android.net.Uri;

import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import common.MediaException;

import tasks.TaskException;

import transfer.TransferListener;

/**
 * A source of bytes: open() a DataSpec, read() until -1, then close().
 */
public interface DataSource {
    void addTransferListener(TransferListener transferListener);

    /** Returns the number of bytes that can be read, or -1 if unknown. */
    long open(DataSpec dataSpec) throws InterruptedIOException, UnsupportedEncodingException, MediaException, DataSourceException, TaskException;

    /** Returns the number of bytes read, or -1 at the end of the input. */
    int read(byte[] buffer, int offset, int length);

    Uri getUri();

    Map getResponseHeaders();

    void close();
}
