/*
 * Decrypts an upstream source as AES in CBC mode with PKCS7 padding, using a fixed key and IV.
 * open builds the cipher and wraps upstream in a CipherInputStream, read pulls plaintext from that
 * stream, and close shuts upstream. Headers, URI and transfer listeners pass straight through to
 * upstream.
 */
package media.crypto;

import android.net.Uri;

import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import common.MediaException;

import datasource.DataSource;
import datasource.DataSourceException;
import datasource.DataSourceInputStream;
import datasource.DataSpec;

import tasks.TaskException;

import transfer.TransferListener;

public final class DecryptingDataSource implements DataSource {
    public final byte[] iv;
    public final byte[] key;
    /**
     * Non-null only between open and close; read requires it and close uses it to tell whether
     * upstream was opened.
     */
    public CipherInputStream cipherStream;
    public final DataSource upstream;

    public DecryptingDataSource(DataSource upstream, byte[] key, byte[] iv) {
        this.upstream = upstream;
        this.key = key;
        this.iv = iv;
    }

    @Override
    public final void addTransferListener(TransferListener transferListener) {
        Objects.requireNonNull(transferListener);
        this.upstream.addTransferListener(transferListener);
    }

    @Override
    public final void close() {
        if (this.cipherStream != null) {
            // The stream is cleared before upstream closes, so a second close does nothing.
            this.cipherStream = null;
            this.upstream.close();
        }
    }

    @Override
    public final Map getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }

    @Override
    public final Uri getUri() {
        return this.upstream.getUri();
    }

    @Override
    public final long open(DataSpec dataSpec) throws InterruptedIOException, UnsupportedEncodingException, MediaException, DataSourceException, TaskException {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            SecretKeySpec key = new SecretKeySpec(this.key, "AES");
            IvParameterSpec iv = new IvParameterSpec(this.iv);
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            // The cipher stream is built before inputStream.open() opens upstream with dataSpec.
            DataSourceInputStream inputStream = new DataSourceInputStream(this.upstream, dataSpec);
            this.cipherStream = new CipherInputStream(inputStream, cipher);
            inputStream.open();
            // The decrypted length is not worked out, so -1 is returned in place of a byte count.
            return -1L;
        } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
            throw new RuntimeException(e);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) {
        try {
            Objects.requireNonNull(this.cipherStream);
            int read = this.cipherStream.read(buffer, offset, length);
            // Any negative count from the cipher stream is reported as -1, meaning end of input.
            if (read < 0) {
                return -1;
            }
            return read;
        } catch (Throwable throwable) {
            // Any Throwable, checked IOExceptions included, is rethrown unchanged without being
            // declared.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so the cast passes the original
        // throwable through unwrapped.
        throw (T) thrown;
    }
}
