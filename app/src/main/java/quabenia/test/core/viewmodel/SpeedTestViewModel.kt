/*
 * Exposes NetViewModel's start, stop and result stream under the names the speed fragment calls,
 * and adds no state.
 */
package quabenia.test.core.viewmodel

import androidx.lifecycle.LiveData
import core.net.common.NetResult
import core.net.common.NetViewModel

/** The speed fragment's names for the speed-test engine. */
class SpeedTestViewModel : NetViewModel() {
    /** Starts a new run. */
    fun resetTestState() = init()

    fun stopTest() = stop()

    fun getResult(): LiveData<NetResult?> = liveData
}
