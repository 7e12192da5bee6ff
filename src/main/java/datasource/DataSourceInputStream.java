/*
 * Adapts a DataSource to InputStream. Both read methods pass straight to the source, so open()
 * must run before the first read.
 */
package datasource;

import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;

import common.MediaException;

import tasks.TaskException;

/**
 * Reads a DataSource as an InputStream; open() opens the source with the DataSpec once.
 */
public final class DataSourceInputStream extends InputStream {
    private final DataSource dataSource;
    private final DataSpec dataSpec;
    private final byte[] singleByte = new byte[1];
    private boolean opened;

    public DataSourceInputStream(DataSource dataSource, DataSpec dataSpec) {
        this.dataSource = dataSource;
        this.dataSpec = dataSpec;
    }

    /**
     * opened is set only after open succeeds, so a failed open can be tried again, while a
     * successful one is never repeated.
     */
    public void open() throws InterruptedIOException, UnsupportedEncodingException, MediaException, DataSourceException, TaskException {
        if (!opened) {
            dataSource.open(dataSpec);
            opened = true;
        }
    }

    @Override
    public int read() {
        // Masking with 0xFF turns a signed byte such as -1 into 255, which keeps -1 free to mean
        // end of input.
        return read(singleByte, 0, 1) == -1 ? -1 : singleByte[0] & 0xFF;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        return dataSource.read(buffer, offset, length);
    }
}
