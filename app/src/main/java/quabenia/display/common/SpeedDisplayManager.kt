/*
 * Keeps the last speed given to setDisplay; nothing here reads it back.
 */
package quabenia.display.common

/** Holds the latest speed the speed fragment displayed. */
object SpeedDisplayManager {
    private var latest = 0f

    fun getInstance() = this

    fun setDisplay(speed: Float) {
        latest = speed
    }
}
