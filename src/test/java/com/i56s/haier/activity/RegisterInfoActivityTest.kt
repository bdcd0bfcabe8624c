/*
 * Robolectric tests of registration. One test fills the login screen's register form using the SMS
 * code the stub backend issued, connects the stub training device from the Bluetooth list,
 * completes the info screen, and checks both the started main activity and the stored user. The
 * other test checks how the nickname field passes the keyboard's action to its listener. Waits use
 * SignedIn.await on a condition, or the shared idle helper, which advances the main looper in 100
 * ms steps.
 */
package com.i56s.haier.activity

import com.i56s.haier.idle
import com.i56s.haier.find
import android.Manifest
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.i56s.haier.MainActivity
import com.i56s.haier.utils.MMKVTools
import com.i56s.haier.views.EditTextCleanerView
import com.selviro.stub.device.TrainingDevice
import com.selviro.stub.server.BackendServer
import com.selviro.ysframework.R
import com.selviro.ysframework.ui.login.activity.LoginActivity
import com.selviro.ysframework.ui.login.activity.SignedIn
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A new phone registers with a haier device (model p): the device's serial leads to RegisterInfoActivity, whose form ends on the main screen. */
@RunWith(RobolectricTestRunner::class)
class RegisterInfoActivityTest {

	companion object {
		@BeforeClass
		@JvmStatic
		fun startBackend() {
			BackendServer.start()
		}
	}

	@Test
	fun registeringWithAHaierDeviceFillsTheInfoAndOpensTheMainScreen() {
		// Granted on the application before any screen runs, so checks of these permissions during
		// the scan and connection find them granted.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
			Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT
		)
		// The model is set before start; the stored MMKVTools.deviceType is later expected to be
		// this same letter.
		TrainingDevice.model = 'p'
		TrainingDevice.start()
		val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
		login.findViewById<View>(R.id.loginRegister).performClick()
		val register = SignedIn.next(login)
		// The SMS lookups below use this same number, so they must match.
		register.findViewById<EditTextCleanerView>(R.id.registerAccount).text = "13900000091"
		register.findViewById<CheckBox>(R.id.registerPrivacyChecked).isChecked = true
		register.findViewById<View>(R.id.registerCountdown).performClick()
		// The code arrives asynchronously; waiting until the backend holds one keeps the next line
		// from reading null.
		SignedIn.await { BackendServer.smsCode("13900000091") != null }
		register.findViewById<TextView>(R.id.registerCode).text = BackendServer.smsCode("13900000091")
		register.findViewById<EditTextCleanerView>(R.id.registerPassword).text = "123456"
		register.findViewById<View>(R.id.registerBtn).performClick()
		SignedIn.await { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.bleList) != null } }
		val devices = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.bleList) != null }.findViewById<RecyclerView>(R.id.bleList)
		// Measuring and laying out happen inside the wait because rows only exist after layout and
		// the scanned device can appear after the first pass. Each try lays the list out again
		// until a row shows "连接".
		SignedIn.await {
			// The height is AT_MOST, unlike the width, so the list sizes itself to its rows, up to
			// 1920 pixels.
			devices.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
			devices.layout(0, 0, 1080, 1920)
			find(devices, "连接") != null
		}
		find(devices, "连接")!!.performClick()
		// idle(3000) runs 30 rounds, each a 40 ms sleep followed by 100 ms of looper time, for the
		// connection and the screen that follows it.
		idle(3000)
		// The cast fails the test if the next started activity is not RegisterInfoActivity.
		val info = SignedIn.next(register) as RegisterInfoActivity
		assertEquals("p", MMKVTools.deviceType)
		info.findViewById<EditTextCleanerView>(R.id.regInfoNickname).text = "小红"
		info.findViewById<EditTextCleanerView>(R.id.regInfoDate).text = "1990-05-01"
		// Choosing the second option is expected to store parity "2" in the saved user's
		// documentParam.
		info.findViewById<RadioButton>(R.id.regInfoFetus2).isChecked = true
		info.findViewById<EditTextCleanerView>(R.id.regInfoLastDate).text = "2026-01-10"
		info.findViewById<View>(R.id.regInfoBtn).performClick()
		idle(2000)
		// Only the recorded intent is read; the main activity is never built here.
		assertEquals(MainActivity::class.java.name, shadowOf(info).nextStartedActivity.component!!.className)
		assertEquals("小红", MMKVTools.userInfo!!.nickName)
		assertEquals("2", MMKVTools.userInfo!!.documentParam!!.parity)
	}

	/** The keyboard's action key reaches a field's listener; the platform hands it no key event. */
	@Test
	fun theKeyboardsActionKeyReachesTheFieldsListener() {
		// The activity is built on its own, with no sign-in or backend state, because only the
		// field's editor-action wiring is under test.
		val nickname = Robolectric.buildActivity(RegisterInfoActivity::class.java).setup().get().findViewById<EditTextCleanerView>(R.id.regInfoNickname)
		val actions = mutableListOf<String>()
		nickname.setOnEditorActionListener { _, action, event -> actions += "$action $event"; true }
		// The action goes to the inner EditText while the listener sits on the
		// EditTextCleanerView, so the assertion holds only if the wrapper passes the listener
		// through.
		nickname.findViewById<EditText>(R.id.editText).onEditorAction(EditorInfo.IME_ACTION_DONE)
		// IME_ACTION_DONE is 6. The event is null because TextView.onEditorAction calls the
		// listener without a key event.
		assertEquals(listOf("6 null"), actions)
	}
}
