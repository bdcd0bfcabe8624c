package com.i56s.haier

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper

/** Runs the main looper 100 ms at a time for this long, giving the backend's and device's threads time to answer. */
fun idle(millis: Long) {
	for (t in 0 until millis step 100) {
		Thread.sleep(40)
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
	}
}

/** The view at or under this one that shows exactly this text. */
fun find(view: View, text: String): View? = when {
	view is TextView && view.text.toString() == text -> view
	view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
	else -> null
}
