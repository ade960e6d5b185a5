/*
 * HomeBannerAdapter both stores this value and compares its hint flags against it.
 */
package app.util.common

object HintFlag {
    /** The value a banner hint flag holds once the hint was seen. */
    fun defaultValue() = "1"
}
