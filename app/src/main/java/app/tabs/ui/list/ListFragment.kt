/*
 * Wires each entry view of the list tab to start its screen, and the map pairs each view ID with
 * the activity class it opens.
 */
package app.tabs.ui.list

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.app.main.activity.PasswordListActivity
import com.app.main.dustbin.GameActivity
import com.app.main.feedback.FeedbackActivity
import com.app.main.speedtest.SpeedTestActivity
import com.app.main.ui.SummaryActivity
import com.mh.wifi.zxwfjl.R

/** List tab: one entry to each screen that nothing else opens. */
class ListFragment : Fragment(R.layout.fragment_list) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The map is rebuilt on every onViewCreated, so a recreated view gets fresh listeners;
        // each ID must exist in fragment_list, and requireContext is read only at tap time.
        mapOf(
            R.id.entry_passwords to PasswordListActivity::class.java,
            R.id.entry_game to GameActivity::class.java,
            R.id.entry_feedback to FeedbackActivity::class.java,
            R.id.entry_speed_test to SpeedTestActivity::class.java,
            R.id.entry_summary to SummaryActivity::class.java
        ).forEach { (id, cls) -> view.findViewById<View>(id).setOnClickListener { startActivity(Intent(requireContext(), cls)) } }
    }
}
