package datasource;

import java.io.IOException;

/**
 * A DataSource failed to open or read.
 */
public class DataSourceException extends IOException {
}
