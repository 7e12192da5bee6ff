/*
 * The base for one loadable piece of media. It fixes where the data comes from (dataSource,
 * dataSpec), what the data is (type, format, selectionReason, selectionData) and the start and end
 * times it spans. Subclasses supply cancelLoad() and load(). load() lets the declared data source,
 * media, interrupt, encoding and task exceptions escape to its caller.
 */
package chunk;

import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;

import common.Item;
import common.MediaException;

import datasource.DataSource;
import datasource.DataSourceException;
import datasource.DataSpec;

import tasks.TaskException;

/**
 * A piece of media, from startTimeUs to endTimeUs, loaded from dataSource as dataSpec describes.
 */
public abstract class Chunk {
    public final DataSource dataSource;
    public final DataSpec dataSpec;
    public final int type;
    public final Item format;
    public final int selectionReason;
    public final Object selectionData;
    public final long startTimeUs;
    public final long endTimeUs;

    public Chunk(DataSource dataSource, DataSpec dataSpec, int type, Item format, int selectionReason, Object selectionData, long startTimeUs, long endTimeUs) {
        this.dataSource = dataSource;
        this.dataSpec = dataSpec;
        this.type = type;
        this.format = format;
        this.selectionReason = selectionReason;
        this.selectionData = selectionData;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
    }

    public abstract void cancelLoad();

    public abstract void load() throws InterruptedIOException, UnsupportedEncodingException, MediaException, DataSourceException, TaskException;
}
