/*
 * Loads an entire chunk into memory. load() opens the source, reads in 16384-byte steps into a
 * growing array and stops at end of input or on cancel, then copies exactly the bytes read into
 * result. The source is closed whether the load finishes, is canceled or fails.
 */
package media.crypto;

import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import chunk.Chunk;

import common.Item;
import common.MediaException;

import datasource.DataSource;
import datasource.DataSourceException;
import datasource.DataSpec;

import tasks.TaskException;

public final class ByteArrayLoadTask extends Chunk {
    /**
     * Set only by a load that finishes without cancellation, so it stays null after a cancel.
     */
    public byte[] result;
    /**
     * Must be non-null before load, since its length is read on the first pass.
     */
    public byte[] data;
    /**
     * volatile, so a cancelLoad from another thread is seen by the read loop.
     */
    public volatile boolean canceled;

    public ByteArrayLoadTask(DataSource dataSource, DataSpec dataSpec, int type, Item format, int selectionReason, Object selectionData, long startTimeUs, long endTimeUs) {
        super(dataSource, dataSpec, type, format, selectionReason, selectionData, startTimeUs, endTimeUs);
    }

    @Override
    public final void cancelLoad() {
        this.canceled = true;
    }

    @Override
    public final void load() throws InterruptedIOException, UnsupportedEncodingException, MediaException, DataSourceException, TaskException {
        try {
            this.dataSource.open(this.dataSpec);
            int bytesRead = 0;
            int limit = 0;
            while (bytesRead != -1 && !this.canceled) {
                byte[] buffer = this.data;
                // The array grows whenever fewer than 16384 bytes remain past limit. Starting from
                // length 0, it grows to 16384; after reading 10000 bytes it grows again to 32768.
                if (buffer.length < limit + 16384) {
                    this.data = Arrays.copyOf(buffer, buffer.length + 16384);
                }
                bytesRead = this.dataSource.read(this.data, limit, 16384);
                if (bytesRead != -1) {
                    limit += bytesRead;
                }
            }
            if (!this.canceled) {
                // data may be longer than what was read, so only the first limit bytes become the
                // result.
                this.result = Arrays.copyOf(this.data, limit);
            }
        } finally {
            streams.StreamUtil.closeQuietly(this.dataSource);
        }
    }
}
