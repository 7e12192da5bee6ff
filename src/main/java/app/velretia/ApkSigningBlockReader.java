package app.velretia;

import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.regex.Pattern;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;
import kotlin.ranges.IntRange;
import kotlin.text.Charsets;

public abstract class ApkSigningBlockReader {
    /**
     * Signing block magic, which ends the block right before the central directory.
     */
    public static final byte[] apkSigBlockMagic = "APK Sig Block 42".getBytes(Charsets.US_ASCII);

    /**
     * Little-endian, so bytes 01 00 00 00 give 1. The sign bit can be set, so callers mask when
     * they need an unsigned value.
     */
    public static int readIntLe(int i, byte[] bytes) {
        return ((bytes[i + 3] & 255) << 24) | (bytes[i] & 255) | ((bytes[i + 1] & 255) << 8) | ((bytes[i + 2] & 255) << 16);
    }

    /**
     * Same little-endian order over 8 bytes.
     */
    public static long readLongLe(int i, byte[] bytes) {
        return (bytes[i + 7] & 255L) << 56 | (bytes[i] & 255L) | ((bytes[i + 1] & 255L) << 8) | ((bytes[i + 2] & 255L) << 16) | ((bytes[i + 3] & 255L) << 24) | ((bytes[i + 4] & 255L) << 32) | ((bytes[i + 5] & 255L) << 40) | ((bytes[i + 6] & 255L) << 48);
    }

    /**
     * Returns null when there is no EOCD record, no signing block or no matching pair, when the
     * value is not 8 lowercase letters or digits, or when anything throws.
     */
    public static String readChannelId(String path) {
        Object result;
        try {
            RandomAccessFile file = new RandomAccessFile(path, "r");
            try {
                long length = file.length();
                // 65558 is the 22-byte EOCD record plus the longest ZIP comment of 65535 bytes.
                byte[] tail = new byte[(int) Math.min(65558L, length)];
                int tailLength = tail.length;
                file.seek(length - tailLength);
                file.readFully(tail);
                // Find the End of Central Directory record and read the central directory offset from it
                int eocdOffset = tailLength - 22;
                long centralDirOffset = -1;
                // Scanning starts at the last place a 22-byte record could begin, so a file under
                // 22 bytes leaves the offset at -1.
                while (true) {
                    if (-1 >= eocdOffset) {
                        break;
                    }
                    if (tail[eocdOffset] == 80 && tail[eocdOffset + 1] == 75 && tail[eocdOffset + 2] == 5 && tail[eocdOffset + 3] == 6) {
                        // The mask reads the 32-bit offset as unsigned.
                        centralDirOffset = readIntLe(eocdOffset + 16, tail) & 4294967295L;
                        break;
                    }
                    eocdOffset--;
                }
                String channel = null;
                if (centralDirOffset > 0) {
                    byte[] block = new byte[(int) Math.min(65560L, centralDirOffset)];
                    int blockLength = block.length;
                    file.seek(centralDirOffset - blockLength);
                    file.readFully(block);
                    // Find the signing block magic that precedes the central directory
                    int magicOffset = blockLength - 16;
                    while (true) {
                        if (-1 >= magicOffset) {
                            magicOffset = -1;
                            break;
                        }
                        IntRange range;
                        if (magicOffset + 16 <= Integer.MIN_VALUE) {
                            range = IntRange.Companion.getEMPTY();
                        } else {
                            range = new IntRange(magicOffset, (magicOffset + 16) - 1);
                        }
                        byte[] candidate;
                        if (range.isEmpty()) {
                            candidate = new byte[0];
                        } else {
                            int end = range.getLast() + 1;
                            ArraysKt.copyOfRangeToIndexCheck(end, blockLength);
                            candidate = Arrays.copyOfRange(block, range.getFirst(), end);
                        }
                        if (Arrays.equals(candidate, apkSigBlockMagic)) {
                            break;
                        } else {
                            magicOffset--;
                        }
                    }
                    if (magicOffset >= 16) {
                        // The trailing size field sits 8 bytes before the magic and counts the
                        // pairs, itself and the magic, so subtracting it from the end of the magic
                        // gives the first pair.
                        int sizeOffset = magicOffset - 8;
                        // Walk the ID-value pairs of the signing block
                        int entryOffset = (int) ((magicOffset + 16) - readLongLe(sizeOffset, block));
                        // A negative start means the block begins before the bytes read, so no
                        // channel is returned.
                        if (entryOffset >= 0) {
                            // Each pair is an 8-byte length, then a 4-byte ID, then length minus 4
                            // value bytes. The length and ID must fit before the trailing size
                            // field.
                            while (entryOffset + 12 <= sizeOffset) {
                                int entryLength = (int) readLongLe(entryOffset, block);
                                if (entryLength < 4) {
                                    break;
                                }
                                int idOffset = entryOffset + 8;
                                if (idOffset + entryLength > blockLength) {
                                    break;
                                }
                                // The first pair with this ID ends the search, even when its value
                                // is rejected.
                                if (readIntLe(idOffset, block) == 1415070536) {
                                    String value = new String(block, entryOffset + 12, entryLength - 4, Charsets.US_ASCII);
                                    if (Pattern.compile("^[0-9a-z]{8}$").matcher(value).matches()) {
                                        channel = value;
                                    }
                                    break;
                                }
                                entryOffset += entryLength + 8;
                            }
                        }
                    }
                }
                result = channel;
            } catch (Throwable th) {
                CloseableKt.closeFinally(file, th);
                throw th;
            }
            file.close();
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        if (!(result instanceof Result.Failure)) {
            return (String) result;
        }
        return null;
    }
}
