/*
 * Robolectric test of a signed-in user with no device. A first sign-in must land on
 * SkipMainActivity. A fresh launch through the splash screen must then reach SkipMainActivity
 * again, where tapping homeBleLl, connecting the first scanned stub device, and confirming the
 * bind dialog must start the main activity.
 */
package com.i56s.haier.activity

import com.i56s.haier.idle
import com.i56s.haier.find
import android.Manifest
import android.content.Intent
import android.view.View
import com.i56s.haier.MainActivity
import com.i56s.haier.R
import com.selviro.stub.device.TrainingDevice
import com.selviro.stub.server.BackendServer
import com.selviro.ysframework.other.AppSPUtils
import com.selviro.ysframework.ui.login.activity.SignedIn
import com.selviro.ysframework.ui.login.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A user of type 10 (no device) is sent to SkipMainActivity; there she finds a device, binds it and goes on to the main screen. */
@RunWith(RobolectricTestRunner::class)
class SkipMainActivityTest {

	companion object {
		@BeforeClass
		@JvmStatic
		fun startBackend() {
			BackendServer.start()
		}
	}

	@Test
	fun bindingTheFoundDeviceOpensTheMainScreen() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
			Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT
		)
		TrainingDevice.start()
		// This sign-in only checks where the account lands; the activity it returns is not used
		// again.
		assertEquals(SkipMainActivity::class.java, SignedIn.next(SignedIn.login("13800000010")).javaClass)
		// Saved before the splash is built, so it is already in place from the splash's first
		// lifecycle call.
		AppSPUtils.saveIsAgreePrivacy(true)
		// The intent the system uses to open an app from its launcher.
		val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
		val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
		idle(1000)
		val skip = SignedIn.next(splash) as SkipMainActivity
		idle(500)
		skip.findViewById<View>(R.id.homeBleLl).performClick()
		idle(2000)
		// first() throws, failing the test, if the scan has not found a device after the two
		// seconds of idle.
		skip.mService!!.connectDevice(skip.mService!!.scanDevices.first())
		idle(3000)
		// Takes the newest showing dialog that asks the bind question; last throws if none is
		// showing.
		val dialog = ShadowDialog.getShownDialogs().last { it.isShowing && find(it.window!!.decorView, "确定要绑定该设备？") != null }
		find(dialog.window!!.decorView, "确定")!!.performClick()
		idle(5000)
		assertEquals(MainActivity::class.java.name, shadowOf(skip).nextStartedActivity.component!!.className)
	}
}
