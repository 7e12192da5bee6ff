package app.util;

import java.io.IOException;

public final class OutputBufferException
		extends IOException {
	/**
	 * Used when a flat byte array runs out of space. The index error is kept as the cause.
	 */
	public OutputBufferException(final IndexOutOfBoundsException e) {
		super(
				"CodedOutputStream was writing to a flat byte array and ran out of space.",
				e);
	}

	public OutputBufferException() {
	}

	public OutputBufferException(final String message) {
		super(message);
	}

	public OutputBufferException(final Throwable cause) {
		super(cause);
	}

}
