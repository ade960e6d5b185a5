/*
 * Checks under Robolectric that AppRequestManager keeps Glide's chain typed as AppRequestBuilder
 * and AppRequestOptions. A resource load shows its placeholder and then its image.
 * setRequestOptions stores typed options whether it is given app options or plain ones, and
 * downloadOnly yields a File.
 */
package app.di.modules

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener
import com.bumptech.glide.request.RequestOptions
import com.mh.wifi.zxwfjl.R
import com.app.main.speedtest.waitFor
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppRequestManagerTest {
    /**
     * Stops Koin after each test, so the next startKoin in this process doesn't find one already
     * running.
     */
    @After fun stop() = stopKoin()

    @Test fun typedChainLoadsIntoImageViewAndOptionsStayTyped() {
        val ctx = RuntimeEnvironment.getApplication()
        val lifecycle = object : Lifecycle {
            // Calling onStart at once puts the manager in the started state, so requests begin
            // without an activity lifecycle.
            override fun addListener(l: LifecycleListener) = l.onStart()
            override fun removeListener(l: LifecycleListener) {}
        }
        val rm = AppRequestManager(Glide.get(ctx), lifecycle, { emptySet() }, ctx)
        val ph = ColorDrawable(Color.GRAY)
        val b: AppRequestBuilder<Drawable> = rm.load(R.mipmap.banner_icon_signal).centerCrop().placeholder(ph)
        assertTrue(b.isTransformationSet)
        assertSame(ph, b.placeholderDrawable)
        val iv = ImageView(ctx)
        b.override(8).into(iv)
        // into sets the placeholder synchronously, before the load finishes.
        assertSame(ph, iv.drawable)
        waitFor { iv.drawable !== ph }

        // Read by reflection because this getter isn't public.
        val stored = RequestManager::class.java.getDeclaredMethod("getDefaultRequestOptions").apply { isAccessible = true }
        rm.setRequestOptions(AppRequestOptions().placeholder(R.mipmap.tab_home_on))
        assertEquals(R.mipmap.tab_home_on, (stored.invoke(rm) as AppRequestOptions).placeholderId)
        // Plain RequestOptions must still come back as AppRequestOptions with the placeholder
        // kept.
        rm.setRequestOptions(RequestOptions().placeholder(R.mipmap.tab_list_on))
        assertEquals(R.mipmap.tab_list_on, (stored.invoke(rm) as AppRequestOptions).placeholderId)

        // Four bytes of value 1 go through downloadOnly, and the future should resolve to a File.
        val f = rm.downloadOnly().load(ByteArray(4) { 1 }).submit()
        waitFor { f.isDone }
        assertTrue(f.get() is File)
    }
}
