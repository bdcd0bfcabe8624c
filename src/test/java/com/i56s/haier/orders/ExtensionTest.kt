package com.i56s.haier.orders

import android.os.Looper
import androidx.lifecycle.Observer
import com.i56s.haier.utils.LiveDataBus
import java.time.Duration
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ExtensionTest {

    /** A request that fails shows the loader, then hides it and toasts why it failed. */
    @Test
    fun failingRequestHidesTheLoaderAndToastsTheReason() {
        val loading = mutableListOf<Boolean>()
        val observer = Observer<Boolean> { loading.add(it) }
        LiveDataBus.with<Boolean>("isShowLoading").observeForever(observer)
        loading.clear() // what an earlier screen left in the bus

        MainScope().launchLoading { throw RuntimeException("网络不通") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        LiveDataBus.with<Boolean>("isShowLoading").removeObserver(observer)
        assertEquals(listOf(true, false), loading)
        assertEquals("操作失败，网络不通", ShadowToast.getTextOfLatestToast())
    }
}
