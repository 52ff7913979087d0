/*
 * Converts java.util.Date to and from JSON for Gson. Writing always uses UTC text at second
 * precision. Reading accepts null, epoch-millisecond numbers and text. Blank text gives null, and
 * text matching no pattern throws JsonParseException.
 */
package club.dalvevan.pizzaday.model.network

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DateTypeAdapter : TypeAdapter<Date>() {

    override fun write(out: JsonWriter, value: Date?) {
        if (value == null) {
            out.nullValue()
        } else {
            // Milliseconds are not written, so Date(1500) is written as one second after the epoch
            // and reads back as Date(1000).
            out.value(utc(WRITE_PATTERN).format(value))
        }
    }

    override fun read(reader: JsonReader): Date? = when (reader.peek()) {
        JsonToken.NULL -> {
            reader.nextNull()
            null
        }
        JsonToken.NUMBER -> Date(reader.nextLong())
        else -> parse(reader.nextString())
    }

    private fun parse(text: String): Date? {
        if (text.isBlank()) return null
        // UTC patterns run first because parse(String) ignores unused trailing text: a local
        // pattern would also accept text ending in Z and read it in the device time zone.
        for (pattern in UTC_PATTERNS) {
            try {
                return utc(pattern).parse(text)
            } catch (e: ParseException) {
            }
        }
        // Longer patterns come first for the same reason: yyyy-MM-dd HH:mm would accept text with
        // seconds and drop them.
        for (pattern in LOCAL_PATTERNS) {
            try {
                return SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }.parse(text)
            } catch (e: ParseException) {
            }
        }
        throw com.google.gson.JsonParseException("Unparseable date: $text")
    }

    /**
     * A new non-lenient formatter per call shares no SimpleDateFormat between threads and rejects
     * out-of-range fields such as month 13.
     */
    private fun utc(pattern: String) = SimpleDateFormat(pattern, Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
        isLenient = false
    }

    companion object {
        private const val WRITE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss'Z'"
        private val UTC_PATTERNS = listOf("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", WRITE_PATTERN)
        private val LOCAL_PATTERNS = listOf("yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd")
    }
}
