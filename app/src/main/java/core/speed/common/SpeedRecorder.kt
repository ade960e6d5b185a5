/*
 * Keeps the last speed given to setDownloadSpeed; nothing here reads it back.
 */
package core.speed.common

/** Holds the latest download speed the speed screen showed. */
object SpeedRecorder {
    private var latest = 0f

    fun getInstance() = this

    fun setDownloadSpeed(speed: Float) {
        latest = speed
    }
}
