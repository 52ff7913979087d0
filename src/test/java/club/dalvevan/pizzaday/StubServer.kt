/*
 * Starts the stubs backend lazily on the first use() and records its base URL in a system
 * property. get, post and request are plain HttpURLConnection calls the tests use to sign in and
 * to read server state, including the __test__ endpoints.
 */
package club.dalvevan.pizzaday

import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

/**
 * Starts the stubs/ backend on 127.0.0.1 once per test JVM and points the app's base URL at it.
 */
object StubServer {
    val port: Int by lazy { start() }

    val baseUrl: String get() = "http://127.0.0.1:$port/"

    private fun start(): Int {
        // A base URL already in the system properties, set by an earlier start in this JVM or from
        // outside, is reused and no process is spawned.
        System.getProperty("pizzaday.baseUrl")?.let { return URL(it).port }
        val process = ProcessBuilder("python3", File("stubs/server/server.py").absolutePath, "--port", "0")
            .redirectError(File("target/stub-server.log"))
            .start()
        // The hook stops the Python process when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        // The server must print "READY <port>" as its first line, for example "READY 50123" gives
        // 50123. A process that exits first gives null and the error below.
        val line = BufferedReader(InputStreamReader(process.inputStream)).readLine()
            ?: error("stub server did not start")
        val port = line.removePrefix("READY ").trim().toInt()
        System.setProperty("pizzaday.baseUrl", "http://127.0.0.1:$port/")
        return port
    }

    /** Points the app at the server; call before the Application is created. */
    fun use() {
        port
    }

    fun get(path: String): String = request("GET", path)

    fun post(path: String, body: String = "{}", token: String? = null): String = request("POST", path, body, token)

    fun request(method: String, path: String, body: String? = null, token: String? = null): String {
        // The leading slash is dropped so that "/orders" does not double the slash that ends the
        // base URL.
        val connection = URL(baseUrl + path.removePrefix("/")).openConnection() as HttpURLConnection
        connection.requestMethod = method
        token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        // Reading responseCode sends the request. Codes of 400 and up are read from the error
        // stream, and a missing stream gives "".
        val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
        return stream?.bufferedReader()?.use { it.readText() } ?: ""
    }
}
