/*
 * Turns a picked file or content Uri into a readable file path. It first tries to find the real
 * path through DocumentsContract and MediaStore queries on the _data column. When that gives
 * nothing readable, it copies the content into the app cache. Each step catches its own failures
 * and reports them as null, so getPath returns null only when both the lookup and the copy fail.
 */
package club.dalvevan.pizzaday.usecases

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns

import java.io.File
import java.io.FileOutputStream

object ImageFilePath {

    /**
     * Callers get either a direct path or the path of a copy in cacheDir, and they cannot tell
     * which one they got.
     */
    fun getPath(context: Context, uri: Uri): String? {
        // A null scheme matches neither check, so it returns null.
        if (uri.scheme.equals("file", ignoreCase = true)) return uri.path
        if (!uri.scheme.equals("content", ignoreCase = true)) return null

        val direct = try {
            resolveDirect(context, uri)
        } catch (e: Exception) {
            null
        }
        // A path that the server reports but that cannot be read is not used.
        if (direct != null && File(direct).canRead()) return direct
        // This fallback covers every content Uri with no readable direct path.
        return copyToCache(context, uri)
    }

    @Suppress("DEPRECATION")
    private fun resolveDirect(context: Context, uri: Uri): String? {
        // Document Uris are resolved by their provider authority. An unknown authority gives null
        // here and is not queried below.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            val docId = DocumentsContract.getDocumentId(uri)
            return when (uri.authority) {
                "com.android.externalstorage.documents" -> {
                    val parts = docId.split(":")
                    // Example: "primary:DCIM/a.jpg" gives "<external storage>/DCIM/a.jpg". Other
                    // volumes, or an id with more than one colon, give null.
                    if (parts.size == 2 && parts[0].equals("primary", ignoreCase = true)) {
                        "${Environment.getExternalStorageDirectory()}/${parts[1]}"
                    } else null
                }
                "com.android.providers.downloads.documents" -> {
                    // A "raw:" id already holds the path after the prefix.
                    if (docId.startsWith("raw:")) return docId.removePrefix("raw:")
                    // A non-numeric download id cannot be appended to the public downloads Uri, so
                    // it resolves to null.
                    val id = docId.toLongOrNull() ?: return null
                    queryData(
                        context,
                        ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), id),
                        null, null
                    )
                }
                "com.android.providers.media.documents" -> {
                    val parts = docId.split(":")
                    // Example: "image:42" queries the images table with _id=42. An unknown type or
                    // a missing id gives null.
                    val contentUri = when (parts.getOrNull(0)) {
                        "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        else -> return null
                    }
                    queryData(context, contentUri, "_id=?", arrayOf(parts.getOrNull(1) ?: return null))
                }
                else -> null
            }
        }
        // Non-document content Uris are queried directly for their _data column.
        return queryData(context, uri, null, null)
    }

    @Suppress("DEPRECATION")
    private fun queryData(context: Context, uri: Uri, selection: String?, args: Array<String>?): String? {
        // _data is read from the first row only.
        val column = MediaStore.MediaColumns.DATA
        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(uri, arrayOf(column), selection, args, null)
            if (cursor != null && cursor.moveToFirst()) {
                val index = cursor.getColumnIndex(column)
                // If the provider lacks the column, the index is -1 and the result is null.
                if (index >= 0) return cursor.getString(index)
            }
        } finally {
            // The cursor is closed on every path, including a return from inside try.
            cursor?.close()
        }
        return null
    }

    private fun copyToCache(context: Context, uri: Uri): String? {
        val resolver = context.contentResolver
        // If no display name is available, a timestamped .jpg name is used.
        val name = displayName(context, uri) ?: "picked_${System.currentTimeMillis()}.jpg"
        // Replacing '/' keeps the file directly inside cacheDir. A file with the same name is
        // overwritten.
        val target = File(context.cacheDir, name.replace('/', '_'))
        return try {
            val input = resolver.openInputStream(uri) ?: return null
            // Both streams are closed even when copying throws; any failure then returns null.
            input.use { source -> FileOutputStream(target).use { source.copyTo(it) } }
            target.absolutePath
        } catch (e: Exception) {
            null
        }
    }

    private fun displayName(context: Context, uri: Uri): String? {
        return try {
            // The display name is read from the first column of the first row; with no rows, or if
            // the query throws, the result is null.
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                ?.use { c -> if (c.moveToFirst()) c.getString(0) else null }
        } catch (e: Exception) {
            null
        }
    }
}
