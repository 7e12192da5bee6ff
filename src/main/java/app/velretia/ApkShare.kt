/*
 * Copies the installed APK and stores an invite code as an id-value pair inside its APK Signing
 * Block, then shares files through a FileProvider. buildShareApk finds the EOCD, the central
 * directory offset and the signing block with readIntLe and byte loops. It then streams the copy
 * with copyChannel and writeFully. Either a same-length value is overwritten in place, or a new
 * pair is inserted and both block-size fields and the EOCD offset are patched. The copy is read
 * back and kept only if the stored code matches.
 */
package app.velretia

import android.content.ClipData
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import app.util.reportFailure
import top.hub51.drama.MainActivity
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel

/**
 * 16-byte magic that ends an APK Signing Block, just before the central directory.
 */
val signBlockMagic = "APK Sig Block 42".toByteArray()
/**
 * Exactly eight characters, each a lowercase ASCII letter or digit, so toByteArray gives eight
 * bytes.
 */
val pattern = "^[0-9a-z]{8}$".toRegex()

fun buildShareApk(context: Context, inviteCode: String): File? {

    if (!inviteCode.matches(pattern)) {
        reportFailure("邀请码格式不对")
        return null
    }

    val org = File(context.applicationInfo.sourceDir)
    if (!org.isFile) {
        reportFailure("找不到安装包文件")
        return null
    }

    val share = File(context.cacheDir, "share")
    share.mkdirs()
    val tar = File(share, "51短剧.apk")
    if (tar.exists() && !tar.delete()) {
        reportFailure("旧文件清理失败")
        return null
    }
    // Needs free space of 1.2 times the APK size, e.g. 60 MB for a 50 MB APK, since the whole copy
    // is written out.
    if (share.usableSpace < (org.length() * 1.2).toLong()) {
        reportFailure("手机存储空间不足")
        return null
    }

    RandomAccessFile(org, "r").use { raf ->
        val fileSize = raf.length()

        // 1. EOCD
        val tailSize = minOf(65558L, fileSize).toInt()
        val tail = ByteArray(tailSize)
        // Holds the last 65558 bytes, or the whole file if it is shorter, enough for a 22-byte
        // EOCD plus the largest ZIP comment.
        val tailStart = fileSize - tailSize
        raf.seek(tailStart)
        raf.readFully(tail)
        var eocdLocalPos = -1
        // Scans backwards from the last spot where a full 22-byte EOCD fits, so the match nearest
        // the end wins.
        for (i in tailSize - 22 downTo 0) {
            if (readIntLe(i,tail) == 0x06054b50) {
                eocdLocalPos = i
                break
            }
        }
        if (eocdLocalPos < 0) error("安装包结构异常(EOCD)")
        val eocdPos = tailStart + eocdLocalPos
        // The central directory offset sits at EOCD+16; the mask keeps values above 2 GiB
        // positive.
        val oldCdOffset = readIntLe(eocdLocalPos + 16, tail).toLong() and 0xFFFFFFFFL

        // 2. 签名块尾部 16 字节 magic
        val signSize = 24L
        if (oldCdOffset !in signSize..fileSize) error("安装包结构异常(CD)")
        // The block ends with an 8-byte size and then the 16-byte magic directly before the
        // central directory, so those 24 bytes are read together.
        val magicPos = oldCdOffset - signSize
        val tailMagicBuf = ByteArray(signSize.toInt())
        raf.seek(magicPos)
        raf.readFully(tailMagicBuf)
        val signMagicPos = 8
        val signMagicLen = signMagicPos + signBlockMagic.size
        tailMagicBuf.copyOfRange(signMagicPos, signMagicLen).let { range ->
            if (!range.contentEquals(signBlockMagic)) error("安装包未签名")
        }

        // 3. 签名块尾部 8 字节 size
        var blockSize = 0L
        for (i in 7 downTo 0) {
            blockSize = (blockSize shl 8) or (tailMagicBuf[i].toLong() and 0xFF)
        }
        // The size counts everything after the leading size field. For example, CD at 10000 with
        // size 4096 gives blockStart 1896 and a body from 1904 up to magicPos 9976.
        val blockStart = oldCdOffset - blockSize - 8
        val blockBodyStart = blockStart + 8
        // Rejects a negative start, a body that ends before it begins, or a body over 8 MiB, which
        // also bounds the read below.
        if (blockStart < 0 || magicPos < blockBodyStart || magicPos - blockBodyStart > 8 * 1024 * 1024) {
            error("安装包结构异常(签名块)")
        }

        // 4. 扫描签名块符合要求的 id-value
        var codeValueStart = -1L
        var codeValueLen = -1
        run {
            val bodyLen = (magicPos - blockBodyStart).toInt()
            val body = ByteArray(bodyLen)
            raf.seek(blockBodyStart)
            raf.readFully(body)
            var p = 0
            // Each pair is an 8-byte little-endian length, then a 4-byte id and length-4 value
            // bytes; 12 bytes is the least needed to read a length and an id.
            while (p + 12 <= bodyLen) {
                var len = 0L
                for (i in 7 downTo 0) {
                    len = (len shl 8) or (body[p + i].toLong() and 0xFF)
                }
                // A length under 4, or one running past the body, ends the scan and leads to the
                // append path.
                if (len < 4 || p + 8 + len > bodyLen) break
                if (readIntLe(p + 8, body) == 1415070536) {
                    codeValueStart = blockBodyStart + p
                    // codeValueStart points at the pair's length field, so the value begins 12
                    // bytes later.
                    codeValueLen = (len - 4).toInt()
                    break
                }
                p += (8 + len).toInt()
            }
        }

        // 5. 写到新位置
        val valueBytes = inviteCode.toByteArray()
        FileOutputStream(tar).channel.use { out ->
            val src = raf.channel
            // The in-place overwrite runs only when the found value has exactly as many bytes as
            // the new code, so no offset moves.
            if (codeValueStart >= 0 && codeValueLen == valueBytes.size) {
                // 原地替换
                val valueStart = codeValueStart + 12
                copyChannel(src, out, 0, valueStart)
                out.writeFully(valueBytes)
                copyChannel(src, out, valueStart + valueBytes.size, fileSize - (valueStart + valueBytes.size))
            } else {
                // 追加新的 id-value
                val newValueBuf = ByteBuffer.allocate(8 + 4 + valueBytes.size)
                val newValue = newValueBuf
                    .order(ByteOrder.LITTLE_ENDIAN)
                    .putLong(valueBytes.size + 4L)
                    .putInt(1415070536)
                    .put(valueBytes)
                    .array()

                // Both size fields and the EOCD's CD offset grow by the new pair's size.
                val newBlockSize = blockSize + newValue.size
                val newEocd = tail.copyOfRange(eocdLocalPos, tailSize)
                val newCdOffset = (oldCdOffset + newValue.size).toInt()
                // Writes the shifted offset into the EOCD copy as little-endian bytes 16 to 19.
                newEocd[16] = (newCdOffset and 0xFF).toByte()
                newEocd[17] = ((newCdOffset ushr 8) and 0xFF).toByte()
                newEocd[18] = ((newCdOffset ushr 16) and 0xFF).toByte()
                newEocd[19] = ((newCdOffset ushr 24) and 0xFF).toByte()

                // 原有内容
                copyChannel(src, out, 0, blockStart)
                // Output order is the data before the block, the new leading size, the new pair,
                // the old pairs, the new trailing size, then the magic through the central
                // directory, then the patched EOCD.
                out.writeFully(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(newBlockSize).array())
                out.writeFully(newValue)
                copyChannel(src, out, blockBodyStart, magicPos - blockBodyStart)
                out.writeFully(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(newBlockSize).array())
                // oldCdOffset - 16 is where the magic starts, so this copy runs from the magic up
                // to the EOCD.
                copyChannel(src, out, oldCdOffset - 16, eocdPos - (oldCdOffset - 16))
                out.writeFully(newEocd)
            }

            // Flushes to storage before the file is reopened for the check.
            out.force(true)
        }
    }

    // 6. 校验回读
    val code = ApkSigningBlockReader.readChannelId(tar.path)
    if (code == inviteCode) return tar
    tar.delete()
    reportFailure("安装包校验失败($code)")
    return null
}

/**
 * Copies count bytes from src starting at pos to dst's current position, looping because
 * transferTo may move fewer bytes than asked.
 */
fun copyChannel(src: FileChannel, dst: FileChannel, pos: Long, count: Long) {
    var off = pos
    var remaining = count
    while (remaining > 0) {
        val n = src.transferTo(off, remaining, dst)
        // No progress reports a failure and stops, leaving the output short instead of looping
        // forever.
        if (n <= 0) {
            reportFailure("拷贝中断")
            break
        }
        off += n
        remaining -= n
    }
}

/**
 * Loops because one write call may not drain the buffer.
 */
fun FileChannel.writeFully(bytes: ByteArray) {
    val buffer = ByteBuffer.wrap(bytes)
    while (buffer.hasRemaining()) {
        write(buffer)
    }
}

/**
 * Reads four bytes as a little-endian Int, e.g. 50 4B 05 06 gives 0x06054b50.
 */
fun readIntLe(offset: Int, array: ByteArray): Int {
    val mix1 = (array[offset].toInt() and 0xFF) or ((array[offset + 1].toInt() and 0xFF) shl 8)
    val mix2 = ((array[offset + 2].toInt() and 0xFF) shl 16) or ((array[offset + 3].toInt() and 0xFF) shl 24)
    return mix1 or mix2
}

/**
 * Shares the file through a FileProvider URI under the authority packageName.share. The ClipData
 * and the read flag on both the send and chooser intents let the receiving app open the URI.
 */
fun shareFile(activity: MainActivity, file: File, mime: String, title: String) {
    val authority = "${activity.packageName}.share"
    val uri = FileProvider.getUriForFile(activity, authority, file)
    val send = Intent(Intent.ACTION_SEND)
    send.type = mime
    send.putExtra(Intent.EXTRA_STREAM, uri)
    send.clipData = ClipData.newRawUri(file.name, uri)
    send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    activity.startActivity(Intent.createChooser(send, title).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
}
