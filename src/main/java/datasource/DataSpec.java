/*
 * Carries just the URI of the data to open.
 */
package datasource;

import android.net.Uri;

/**
 * Describes the data a DataSource is to open.
 */
public final class DataSpec {
    public final Uri uri;

    public DataSpec(Uri uri) {
        this.uri = uri;
    }
}
