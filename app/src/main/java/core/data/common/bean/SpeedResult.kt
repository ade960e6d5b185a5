package core.data.common.bean

import java.io.Serializable

/** What the speed-test detail screen shows. */
class SpeedResult(
    val title: String?,
    val delay: String?,
    val jitter: String?,
    val download: String?,
    val level: String?,
    val date: String?
) : Serializable
