package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.UnsupportedSchemeException;
import android.view.View;

import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.PreferenceUtils;

import collections.CollectionViews;
import collections.FixedList;

import common.Logger;
import common.Visitor;

import decoding.ExifAttribute;
import decoding.ExifReader;
import decoding.ImageDecodeException;

import drm.DrmInstance;
import drm.DrmNotSupportedException;
import drm.MediaDrmSource;
import drm.PlatformDrm;
import drm.Provider;

import events.Listener;

import fallback.PlaceholderDrm;

import functions.Callback;

import io.flutter.util.ViewUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

import metadata.MetadataItem;

import model.Element;

import playback.ResourceHolder;

import player.Controller;

import tasks.TaskHandler;
import tasks.TaskResult;

/**
 * Behaviour of apply is picked by type. The other interface methods ignore it.
 */
public final class MultiAdapter implements Listener, Callback,
		Provider, MediaDrmSource, ViewUtils.ViewVisitor, Visitor
{
	public final int type;

	/**
	 * Decodes the first data_length bytes, then rotates by the Orientation attribute. Both a
	 * failed decode and an IOException while reading the attributes become ImageDecodeException.
	 */
	public static Bitmap decodeOrientedBitmap(final int data_length,
			final byte[] data) throws ImageDecodeException
	{
		Bitmap bitmap = BitmapFactory
				.decodeByteArray(data, 0, data_length);
		if (bitmap == null) {
			throw new ImageDecodeException(
					"Could not decode image data with BitmapFactory."
							+ " (data.length = " + data.length
							+ ", input length = " + data_length + ")");
		}
		final ExifReader exifInterface;
		try (var inputStream = new ByteArrayInputStream(data, 0,
				data_length)) {
			exifInterface = new ExifReader(inputStream);
		} catch (final IOException e) {
			throw new ImageDecodeException(e);
		}
		final ExifAttribute orientationAttribute = exifInterface
				.getAttribute("Orientation");
		int orientation;
		// A missing or unparsable Orientation counts as 1, which gives no rotation.
		if (orientationAttribute != null) {
			try {
				orientation = orientationAttribute
						.getIntValue(exifInterface.byteOrder);
			} catch (final NumberFormatException e) {
				orientation = 1;
			}
		} else {
			orientation = 1;
		}
		// Rotation in degrees for the EXIF orientation value.
		final var rotationDegrees = switch (orientation) {
		case 3, 4 ->
			180;
		case 6, 7 ->
			90;
		case 5, 8 ->
			270;
		default -> 0;
		};
		if (rotationDegrees != 0) {
			final var matrix = new Matrix();
			matrix.postRotate(rotationDegrees);
			// This yields a new bitmap. For 90 or 270 degrees its width and height are swapped.
			bitmap = Bitmap.createBitmap(bitmap, 0, 0,
					bitmap.getWidth(), bitmap.getHeight(), matrix,
					false);
		}
		return bitmap;
	}

	/**
	 * Each helper below always throws. Message parts are appended with no separator.
	 */
	public static void throwClassCast() {
		throw new ClassCastException();
	}

	public static void throwIllegalArgument(final Object value) {
		throw new IllegalArgumentException(value.toString());
	}

	public static void throwArgumentMessage(final String message) {
		throw new IllegalArgumentException(message);
	}

	public static void throwIllegalState(final String message,
			final Object value) {
		throw new IllegalStateException(
				new StringBuilder(message).append(value).toString());
	}

	public static void throwArgumentPair(final String message,
			final Object first, final Object second) {
		throw new IllegalArgumentException(new StringBuilder(message)
				.append(first).append(second).toString());
	}

	public static void throwArgumentTriple(final String message,
			final Object first, final Object second, final Object third) {
		throw new IllegalArgumentException(new StringBuilder(message)
				.append(first).append(second).append(third).toString());
	}

	public static void throwWrapped(final String message,
			final Object value, final Throwable cause) {
		throw new RuntimeException(
				new StringBuilder(message).append(value).toString(), cause);
	}

	public static void throwAssertion() {
		throw new AssertionError();
	}

	public static void throwStateMessage(final String message) {
		throw new IllegalStateException(message);
	}

	public static void throwStateError(final String message,
			final Object value) {
		throw new IllegalStateException(
				new StringBuilder(message).append(value).toString());
	}

	public static void throwEmptyState() {
		throw new IllegalStateException();
	}

	public static void throwRuntime(final String message) {
		throw new RuntimeException(message);
	}

	public static void throwIoException(final String message,
			final Object value) throws IOException {
		throw new IOException(
				new StringBuilder(message).append(value).toString());
	}

	public static void throwStateFailure(final String message,
			final Object value) {
		throw new IllegalStateException(
				new StringBuilder(message).append(value).toString());
	}

	/**
	 * Releases the resource held by the given ResourceHolder.
	 */
	@Override
	public void accept(final Object bitmapToLoad) {
		((ResourceHolder) bitmapToLoad).resource.release();
	}

	/**
	 * Types not listed return the argument cast to TaskResult, so any other object throws
	 * ClassCastException. Types 0 and 22 behave alike.
	 */
	@Override
	public Object apply(final Object context) {
		return switch (this.type) {
		case 0 -> FixedList.of(((MetadataItem) context).value);
		case 14 -> {
			final var manager = (Controller) context;
			// The state is checked before its entries are read. The result is a copied list of
			// each entry's content, mapped via type 27.
			manager.verifyState();
			yield FixedList.copyOf(CollectionViews.transform(
					manager.state.entries, new MultiAdapter(27)));
		}
		case 22 -> FixedList.of(((MetadataItem) context).value);
		case 27 -> ((Element) context).content;
		case 9 -> WorkSpec.toObservedList((List) context);
		case 10 -> PreferenceUtils.storedMillisOrZero((Long) context);
		default -> (TaskResult) context;
		};
	}

	@Override
	public DrmInstance createMediaDrm(final UUID schemeUuid) {
		try {
			try {
				return new PlatformDrm(schemeUuid);
			} catch (final UnsupportedSchemeException e) {
				throw new DrmNotSupportedException(e);
			} catch (final Exception e) {
				throw new DrmNotSupportedException(e);
			}
		} catch (final DrmNotSupportedException e) {
			Logger.log("FrameworkMediaDrm",
					"Failed to instantiate a FrameworkMediaDrm for uuid: "
							+ schemeUuid + ".");
			return new PlaceholderDrm();
		}
	}

	/**
	 * Intentionally does nothing.
	 */
	@Override
	public void release() {
	}

	@Override
	public boolean run(final View view) {
		return view.hasFocus();
	}

	public MultiAdapter(final int type) {
		super();
		this.type = type;
	}

	/**
	 * The handler is unused. Type 29 falls to the default branch of apply.
	 */
	public MultiAdapter(final TaskHandler handler) {
		this(29);
	}
}
