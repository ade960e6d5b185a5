/*
 * Runs one download per call to init on its own thread and delivers results to liveData on the
 * main thread. The run field is the token for the current run. Each thread compares itself to it
 * both to keep reading and, at delivery, to decide whether its results still count. So init
 * replacing the token or stop clearing it silences the old thread. Call init on the main thread,
 * since it sets liveData directly.
 */
package core.net.common

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mh.wifi.zxwfjl.App
import com.mh.wifi.zxwfjl.R
import java.net.HttpURLConnection
import java.net.URL

/**
 * The speed-test engine: downloads the speed-test URL on a background thread and reports
 * [NetResult]s: type 4 with the latency in ms (until the response starts), type 5 with the rate in
 * KB/s about every 200 ms, then 3 with the total in KB
 * and 6 with the number of samples (also after a failure, with total 0).
 */
open class NetViewModel : ViewModel() {
    val liveData = MutableLiveData<NetResult?>()
    private val main = Handler(Looper.getMainLooper())
    /**
     * Volatile so the worker sees a stop or a new run made on the main thread.
     */
    @Volatile private var run: Thread? = null

    /** Starts a new run (stopping one in progress); observers first see no result. */
    fun init() {
        liveData.value = null
        val url = App.context.getString(R.string.speed_test_url)
        // Each run gets a fresh thread; an older thread keeps going until its next loop check, but
        // its results are dropped.
        val thread = Thread { download(url) }
        run = thread
        thread.start()
    }

    /** Stops the current run; it reports nothing more. */
    fun stop() {
        run = null
    }

    override fun onCleared() = stop()

    // Posted through the main looper one by one, so no result replaces one not yet delivered.
    private fun post(me: Thread, type: Int, value: Int) {
        main.post { if (run === me) liveData.value = NetResult(type, value) }
    }

    private fun download(url: String) {
        val me = Thread.currentThread()
        var total = 0L
        var samples = 0
        try {
            val conn = URL(url).openConnection() as HttpURLConnection
            conn.connectTimeout = 5000
            conn.readTimeout = 5000
            val start = System.currentTimeMillis()
            // Reading the code sends the request and waits for the response headers, so the
            // latency covers connecting and the server's first reply.
            conn.responseCode
            post(me, 4, (System.currentTimeMillis() - start).toInt())
            conn.inputStream.use { input ->
                val buf = ByteArray(8192)
                var windowStart = System.currentTimeMillis()
                var windowBytes = 0L
                // The token is checked only between reads, so after a stop a blocked read can
                // still last up to the 5000 ms read timeout.
                while (run === me) {
                    val n = input.read(buf)
                    val now = System.currentTimeMillis()
                    if (n > 0) {
                        total += n
                        windowBytes += n
                    }
                    // A sample is taken once 200 ms or more have passed, and once more at the end
                    // for a final partial window; empty windows send nothing.
                    if (windowBytes > 0 && (n < 0 || now - windowStart >= 200)) {
                        // Example: 512000 bytes in 250 ms give 512000*1000/1024/250 = 2000 KB/s;
                        // the 1 ms minimum avoids dividing by zero.
                        post(me, 5, (windowBytes * 1000 / 1024 / maxOf(now - windowStart, 1)).toInt())
                        samples++
                        windowStart = now
                        windowBytes = 0
                    }
                    if (n < 0) break
                }
            }
            conn.disconnect()
        } catch (e: Exception) {
            // Any failure reports a total of 0, while the samples already counted stand.
            total = 0
        }
        post(me, 3, (total / 1024).toInt())
        post(me, 6, samples)
    }
}
