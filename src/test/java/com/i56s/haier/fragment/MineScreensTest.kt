/*
 * Robolectric tests of the pages reached from the main activity's "me" tab and from
 * SkipMainActivity's settings. They cover the user-info edits, photo upload, sign-out, the about
 * and contact rows, the update check, the floating-window switch, cache cleaning, phone change,
 * and account deletion. Each test signs a seeded number in again with SignedIn.again, opens a page
 * with open or skipSettings, and drives it. Waits go through await, which moves the looper clock
 * forward so delayed work fires. Results are read from views, from MMKVTools' stored user, from
 * toasts, or from the intent a page starts. The phone change and the deletion each use a number
 * that no other test signs in with.
 */
package com.i56s.haier.fragment

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.CacheDiskUtils
import com.hjq.permissions.Permission
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import com.i56s.haier.MainActivity
import com.i56s.haier.R
import com.i56s.haier.activity.SettingActivity
import com.i56s.haier.activity.SkipMainActivity
import com.i56s.haier.activity.UserInfoActivity
import com.i56s.haier.activity.WebActivity
import com.i56s.haier.utils.MMKVTools
import com.selviro.stub.server.BackendServer
import com.selviro.ysframework.ui.login.activity.SignedIn
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast

/** The screens of the haier main screen's "me" tab, each opened from there as a device user (seed, type 12) reaches it. */
@RunWith(RobolectricTestRunner::class)
class MineScreensTest {

	companion object {
		@BeforeClass
		@JvmStatic
		fun startBackend() {
			BackendServer.start()
		}
	}

	/** Runs the main looper, its clock going on (the screens wait with delay), until the condition holds. */
	private fun await(condition: () -> Boolean) {
		// This allows at most 250 rounds of 100 ms, about 25 s of looper clock. If the condition
		// never holds, await returns quietly and the caller's next assertion is what fails.
		for (i in 0 until 250) {
			if (condition()) return
			Thread.sleep(40)
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
		}
	}

	/** Signs the device user in, opens the "me" tab and taps the view. */
	private fun open(phone: String, view: Int): Activity {
		// The cast fails unless this number's sign-in lands on MainActivity.
		val main = SignedIn.again(phone) as MainActivity
		main.mBinding.menuMine.performClick()
		// Runs the work posted by the tab switch so the tab's views can be found by the next line.
		ShadowLooper.idleMainLooper()
		main.findViewById<View>(view).performClick()
		return SignedIn.next(main)
	}

	/** The shown dialog that holds the view. */
	private fun dialogWith(view: Int): Dialog {
		// Waits first, then takes the newest matching dialog; last throws if the wait ran out with
		// none showing.
		await { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(view) != null } }
		return ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(view) != null }
	}

	/** Confirms the settings' tip dialog; the screen then signs out to LoginActivity. */
	private fun confirmAndSignOut(screen: Activity) {
		dialogWith(R.id.tipsOk).findViewById<View>(R.id.tipsOk).performClick()
		// peek leaves the started intent queued, so SignedIn.next can still take it after the
		// wait.
		await { shadowOf(screen).peekNextStartedActivity() != null }
		assertEquals("com.selviro.ysframework.ui.login.activity.LoginActivity", SignedIn.next(screen).javaClass.name)
	}

	@Test
	fun theNicknameHeightAndBirthdayAreSavedAndShownAfterSigningInAgainAndAnEmptyOrBannedNicknameRefused() {
		val info = open("13800000201", R.id.minePhoto)
		info.findViewById<View>(R.id.userNickName).performClick()
		val input = dialogWith(R.id.inputText)
		// A lone space must give the empty-name toast, and " 小海 " must be saved as "小海", so the
		// page trims the input before checking it.
		input.findViewById<EditText>(R.id.inputText).setText(" ")
		input.findViewById<View>(R.id.inputConfirm).performClick()
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // toasts are posted; a second tap counts after 500 ms
		assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast())
		// This word must be refused with a toast starting "操作失败", and the dialog must stay open
		// for another try.
		input.findViewById<EditText>(R.id.inputText).setText("赌博")
		input.findViewById<View>(R.id.inputConfirm).performClick()
		await { ShadowToast.getTextOfLatestToast().startsWith("操作失败") }
		assertTrue(input.isShowing)
		input.findViewById<EditText>(R.id.inputText).setText(" 小海 ")
		// The extra second keeps this tap clear of the previous one.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
		input.findViewById<View>(R.id.inputConfirm).performClick()
		await { !input.isShowing }
		info.findViewById<View>(R.id.userHeight).performClick()
		// Confirms the picker's preset value, which reads "100" after the second sign-in.
		dialogWith(R.id.selectedConfirm).findViewById<View>(R.id.selectedConfirm).performClick()
		await { MMKVTools.userInfo?.documentParam?.height != null }
		info.findViewById<View>(R.id.userBirthday).performClick()
		// The date picker's preset value, confirmed here, is expected to read "2000-02-01" later.
		dialogWith(R.id.dateConfirm).findViewById<View>(R.id.dateConfirm).performClick()
		await { MMKVTools.userInfo?.documentParam?.birthday != null }

		// A second open gives a new UserInfoActivity, so these values come from what was kept, not
		// from the first page's views.
		val again = open("13800000201", R.id.minePhoto) as UserInfoActivity
		assertEquals("小海", again.mBinding.userNickName.content)
		assertEquals("100", again.mBinding.userHeight.content)
		assertEquals("2000-02-01", again.mBinding.userBirthday.content)
	}

	@Test
	fun aPickedPhotoIsUploadedAndKept() {
		val info = open("13800000201", R.id.minePhoto)
		// Granted on the page's application before the tap, so the storage check finds these
		// permissions held.
		shadowOf(info.application).grantPermissions(*Permission.Group.STORAGE)
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the picker takes no tap in the phone's first 600 ms
		info.findViewById<View>(R.id.userPhotoFl).performClick()
		// Only the started intent is checked; the picker's own screens never run.
		assertEquals(PictureSelectorSupporterActivity::class.java.name, shadowOf(info).nextStartedActivity.component!!.className)
		// Writes a small file under filesDir; its path is handed to the selector's result listener
		// below.
		val picture = File(info.filesDir, "photo.png").apply { writeBytes(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte())) }
		// Calls the listener the page registered with the picture selector, as a completed pick
		// would, without going through the picker's screens.
		SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(LocalMedia().apply { path = picture.path }))
		await { MMKVTools.userInfo?.photoUrl != null }
		val photo = MMKVTools.userInfo?.photoUrl
		assertNotNull(photo)

		// After another sign-in the stored URL must be the same one, so the upload outlives the
		// session.
		assertEquals(MainActivity::class.java, SignedIn.again("13800000201").javaClass)
		assertEquals(photo, MMKVTools.userInfo?.photoUrl)
	}

	@Test
	fun logOutOpensTheSignIn() {
		val setting = open("13800000202", R.id.setting)
		setting.findViewById<View>(R.id.settingLogout).performClick()
		confirmAndSignOut(setting)
		assertNull(MMKVTools.userInfo)
	}

	@Test
	fun theAboutRowOpensItsPageAndContactDialsTheHotline() {
		val setting = open("13800000202", R.id.setting)
		setting.findViewById<View>(R.id.settingAboutUs).performClick()
		await { shadowOf(setting).peekNextStartedActivity() != null }
		val web = SignedIn.next(setting)
		assertEquals(WebActivity::class.java, web.javaClass)
		// The about page loads a bundled asset rather than a remote page.
		assertEquals("file:///android_asset/aboutus.html", shadowOf((web as WebActivity).mBinding.webView).lastLoadedUrl)
		setting.findViewById<View>(R.id.settingContactUs).performClick()
		// The contact row only starts an intent with a tel: URI; nothing dials.
		assertEquals("tel:4001234567", shadowOf(setting).nextStartedActivity.dataString)
	}

	@Test
	fun theVersionCheckOffersTheServersNewerVersion() {
		val setting = open("13800000202", R.id.setting)
		// An installed versionCode of 0 sits below the server's, so the check must offer the
		// server's version, named "1.0".
		shadowOf(setting.packageManager).getInternalMutablePackageInfo(setting.packageName).versionCode = 0
		setting.findViewById<View>(R.id.settingUpdate).performClick()
		assertEquals("1.0", dialogWith(R.id.tvUpdateName).findViewById<TextView>(R.id.tvUpdateName).text.toString())
	}

	@Test
	fun theFloatingWindowSwitchIsKeptOncePermitted() {
		// Overlay drawing is allowed beforehand, which is the test's case of the permission
		// already being held.
		ShadowSettings.setCanDrawOverlays(true)
		(open("13800000202", R.id.setting) as SettingActivity).mBinding.settingFloatingWindow.performClick()
		assertTrue(MMKVTools.isShowFloatWindow)
		// A fresh settings page must show the switch checked, read back from the stored flag.
		assertTrue((open("13800000202", R.id.setting) as SettingActivity).mBinding.settingFloatingWindow.isChecked)
	}

	@Test
	fun cleaningTheCacheEmptiesIt() {
		val setting = open("13800000202", R.id.setting)
		// An entry written after the page opens must be gone once the success toast appears.
		CacheDiskUtils.getInstance().put("page", "cached")
		setting.findViewById<View>(R.id.settingCleanCache).performClick()
		await { ShadowToast.getTextOfLatestToast() == "清除成功" }
		assertNull(CacheDiskUtils.getInstance().getString("page"))
	}

	/** A user of type 10 (no device yet) opens the settings of SkipMainActivity. */
	private fun skipSettings(): Activity {
		// This seeded account must land on SkipMainActivity, or the assertion fails.
		val skip = SignedIn.again("13800000010")
		assertEquals(SkipMainActivity::class.java, skip.javaClass)
		skip.findViewById<View>(R.id.setting).performClick()
		return SignedIn.next(skip)
	}

	@Test
	fun theSkipSettingsPrivacyRowOpensItsPage() {
		val setting = skipSettings()
		setting.findViewById<View>(R.id.settingPrivacy).performClick()
		await { shadowOf(setting).peekNextStartedActivity() != null }
		val web = SignedIn.next(setting) as WebActivity
		assertEquals("file:///android_asset/web/privacy.html", shadowOf(web.mBinding.webView).lastLoadedUrl)
	}

	@Test
	fun aDeviceLessUserLogsOutFromTheSkipSettings() {
		val setting = skipSettings()
		setting.findViewById<View>(R.id.settingLogout).performClick()
		confirmAndSignOut(setting)
		assertNull(MMKVTools.userInfo)
	}

	@Test
	fun aChangedPhoneIsTheOneThatSignsIn() {
		val setting = open("13800000203", R.id.setting)
		setting.findViewById<View>(R.id.settingChangePhone).performClick()
		val change = SignedIn.next(setting)
		change.findViewById<EditText>(R.id.et_phone_reset_phone).setText("13800000213")
		change.findViewById<View>(R.id.cv_phone_reset_countdown).performClick()
		// The new number's code is read from the stub backend as soon as one exists.
		SignedIn.await { BackendServer.smsCode("13800000213") != null }
		change.findViewById<EditText>(R.id.et_phone_reset_verify_code).setText(BackendServer.smsCode("13800000213"))
		change.findViewById<View>(R.id.btn_phone_reset_commit).performClick()
		await { shadowOf(change).peekNextStartedActivity() != null }
		assertEquals("com.selviro.ysframework.ui.login.activity.LoginActivity", SignedIn.next(change).javaClass.name)

		// The new number must now sign in and be the stored user's phone.
		assertEquals(MainActivity::class.java, SignedIn.again("13800000213").javaClass)
		assertEquals("13800000213", MMKVTools.userInfo?.phone)
	}

	@Test
	fun aDeletedAccountCanNoLongerSignInAndNoneIsDeletedWithoutACode() {
		val setting = open("13800000204", R.id.setting)
		setting.findViewById<View>(R.id.settingDestructionAccount).performClick()
		val destruction = SignedIn.next(setting)
		// A tap with no code must stop at a toast; the deletion only goes ahead later, once a code
		// is entered.
		destruction.findViewById<View>(R.id.destructionBtn).performClick()
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast())
		// Any code already held for this number is remembered, so the wait below ends only on a
		// newly sent one.
		val before = BackendServer.smsCode("13800000204")
		destruction.findViewById<View>(R.id.destructionCodeGet).performClick()
		await { BackendServer.smsCode("13800000204") != before }
		destruction.findViewById<EditText>(R.id.destructionCode).setText(BackendServer.smsCode("13800000204"))
		destruction.findViewById<View>(R.id.destructionBtn).performClick()
		confirmAndSignOut(destruction)

		val login = SignedIn.login("13800000204")
		// Skips the code-sent hint toast and waits for the next one; after that, the login must
		// neither start a screen nor finish.
		SignedIn.await { ShadowToast.getLatestToast() != null && ShadowToast.getTextOfLatestToast() != login.getString(com.selviro.ysframework.R.string.common_code_send_hint) }
		assertNull(shadowOf(login).peekNextStartedActivity())
		assertFalse(login.isFinishing)
	}
}
