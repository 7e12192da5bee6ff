package transfer;

/**
 * Told about transfers by the DataSource it is added to.
 */
public interface TransferListener {
}
