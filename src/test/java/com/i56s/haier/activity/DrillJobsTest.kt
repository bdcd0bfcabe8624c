package com.i56s.haier.activity

import com.i56s.haier.idle
import com.i56s.haier.find
import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.i56s.haier.MainActivity
import com.i56s.haier.R
import com.i56s.haier.bean.UserBean
import com.i56s.haier.fragment.HomeFragment
import com.i56s.haier.fragment.MineFragment
import com.i56s.haier.utils.MMKVTools
import com.i56s.haier.views.NumericalAdjustmentHView
import com.i56s.haier.views.SettingView
import com.i56s.haier.vm.ConsumablesModel
import com.selviro.stub.device.TrainingDevice
import com.selviro.stub.server.BackendServer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast

/** From the home page: the device connects, a course is listed, and its drill runs to its end and is saved; the "me" tab binds a consumable and checks the firmware. */
@RunWith(RobolectricTestRunner::class)
class DrillJobsTest {

	companion object {
		@BeforeClass
		@JvmStatic
		fun startBackend() {
			BackendServer.start()
		}
	}

	private lateinit var controller: ActivityController<MainActivity>
	private lateinit var main: MainActivity
	private val opened = mutableListOf<ActivityController<out Activity>>()

	/** The app's main screen with the device connected through its Bluetooth dialog. */
	@Before
	fun connect() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
			Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT
		)
		TrainingDevice.start()
		MMKVTools.userInfo = UserBean(phone = "13800000002")
		MMKVTools.deviceAuthorityBean.value = null
		controller = Robolectric.buildActivity(MainActivity::class.java).setup()
		main = controller.get()
		idle(500)
		main.showBleDialog()
		idle(2000)
		val service = main.mService!!
		service.connectDevice(service.scanDevices.first())
		idle(3000)
		assertNotNull("the device's authority comes with its serial", MMKVTools.deviceAuthorityBean.value)
	}

	/** The screens opened close (they leave the app's event bus), and leaving the main screen disconnects the device. */
	@After
	fun disconnect() {
		opened.reversed().forEach { it.pause().stop().destroy() }
		controller.pause().stop().destroy()
		idle(1000)
	}

	/** Lets the main looper and the backend's threads run for the time given. */
	/** The same for a stretch without calls to the backend (the device answers on the main looper). */
	private fun idleSeconds(seconds: Int) {
		for (t in 0 until seconds) {
			Thread.sleep(5)
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
		}
	}

	private fun next(from: Activity): Activity {
		val intent = shadowOf(from).nextStartedActivity
		val opening = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup()
		opened += opening
		idle(1500)
		return opening.get()
	}

	/** The list laid out on a phone-sized screen, so that its rows exist. */
	private fun laidOut(rows: RecyclerView): RecyclerView {
		rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
		rows.layout(0, 0, 1080, 1920)
		return rows
	}

	/** Opens the maintenance list from the home page and the course in the row given, up to its drill screen. */
	private fun openCourse(row: Int, label: Int): Activity {
		val home = main.supportFragmentManager.fragments.first { it is HomeFragment } as HomeFragment
		home.mBinding.homePdjby.performClick()
		idle(600)
		val list = next(main)
		val rows = laidOut(list.findViewById(R.id.curingList))
		assertEquals("two courses and the footer", 3, rows.adapter!!.itemCount)
		rows.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(label).performClick()
		idle(1000)
		val illustrate = next(list)
		illustrate.findViewById<View>(R.id.illustrateStart).performClick()
		idle(1500)
		return next(illustrate)
	}

	/** After the save the screen says the drill was done and offers the record; "查看" opens the list with it. */
	private fun savedRecord(drill: Activity, name: String, duration: String): View {
		val dialog: Dialog = ShadowDialog.getShownDialogs().last { it.isShowing && find(it.window!!.decorView, "查看") != null }
		assertNotNull(find(dialog.window!!.decorView, "恭喜完成本次训练"))
		find(dialog.window!!.decorView, "查看")!!.performClick()
		idle(1500)
		val records = next(drill)
		assertNotNull(find(records.window.decorView.findViewById(R.id.recordRecycler), name))
		assertNotNull(find(records.window.decorView.findViewById(R.id.recordRecycler), duration))
		return records.window.decorView.findViewById(R.id.recordRecycler)
	}

	/** Sets the drill's time control from its 5 minutes down to the minutes given, as its minus button does. */
	private fun setMinutes(time: View, minutes: Int) {
		repeat(5 - minutes) { time.findViewById<View>(R.id.adjSub).performClick() }
		idle(500)
	}

	/** A biofeedback course's EMG drill set to 2 minutes runs 2 minutes; its record row says so and shows the threshold it ran with. */
	@Test
	fun emgDrillGathersThenRunsToItsEndAndIsListed() {
		val collect = openCourse(0, R.id.curingLeft1)
		assertEquals(TrainCollectActivity::class.java, collect.javaClass)
		idle(40000)
		val drill = next(collect)
		setMinutes(drill.findViewById(R.id.emgTime), 2)
		drill.findViewById<View>(R.id.emgStart).performClick()
		idleSeconds(125)
		idle(5000)
		val row = savedRecord(drill, "盆底肌生物反馈", "时长：2分钟")
		assertEquals(drill.findViewById<NumericalAdjustmentHView>(R.id.emgFjyz).current.toString(), row.findViewById<TextView>(R.id.tvFjyzValue).text.toString())
	}

	/** The assessment: warm-up, gathering, the six-minute EMG run, its report read from the device and shown. */
	@Test
	fun assessmentRunsToItsReport() {
		ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60000, 0) }
		val limberUp = openCourse(2, R.id.curingAssess)
		limberUp.findViewById<View>(R.id.collectDialogSkip).performClick()
		idleSeconds(35)
		val collect = next(limberUp)
		idle(40000)
		val drill = next(collect)
		drill.findViewById<View>(R.id.emgStart).performClick()
		idleSeconds(375)
		idle(5000)
		val dialog: Dialog = ShadowDialog.getShownDialogs().last { it.isShowing && find(it.window!!.decorView, "已完成评估") != null }
		find(dialog.window!!.decorView, "查看")!!.performClick()
		idle(1500)
		val report = next(drill)
		idle(3000)
		assertEquals("名称：盆底肌评估", report.findViewById<TextView>(R.id.reportName).text.toString())
		assertTrue("the report shows the values the assessment saved", report.findViewById<TextView>(R.id.wbbavgv).text.isNotEmpty())
	}

	@Test
	fun stimulationDrillUsesAnElectrodeAndIsListed() {
		runBlocking { ConsumablesModel().bindConsumables("13800000002", "E20001").collect { } }
		val drill = openCourse(1, R.id.curingRight1)
		assertEquals(ElectricalStimulateDrillActivity::class.java, drill.javaClass)
		setMinutes(drill.findViewById(R.id.electricalTime), 1)
		drill.findViewById<View>(R.id.electricalStart).performClick()
		idle(65000)
		savedRecord(drill, "盆底肌电刺激", "时长：1分钟")
	}

	/** Leaving a drill screen sends the device its idle command ('E', channel, '0'). */
	@Test
	fun leavingADrillScreenSendsTheDeviceIdle() {
		openCourse(1, R.id.curingRight1)
		MMKVTools.commandList.clear()
		opened.removeAt(opened.lastIndex).pause().stop().destroy()
		idle(1500)
		assertNotNull(MMKVTools.commandList.firstOrNull { it.t?.matches(Regex("0x02 0x45 0x3. 0x30 0x03 ")) == true })
	}

	/** On the consumables screen: the button given opens the scan screen, the code is typed there, checked, and the confirmation taken; returns the date the confirmation showed. */
	private fun scanAndConfirm(consume: Activity, button: Int, code: String): String {
		consume.findViewById<View>(button).performClick()
		idle(500)
		val scan = next(consume)
		assertEquals("the scan screen is titled by its button", consume.findViewById<TextView>(button).text.toString(), (scan as QrcodeScanActivity).mBinding.scanTitle.text.toString())
		scan.findViewById<View>(R.id.scanInput).performClick()
		idle(500)
		val input = ShadowDialog.getShownDialogs().last { it.isShowing && it.window!!.decorView.findViewById<View>(R.id.inputText) != null }
		input.window!!.decorView.findViewById<EditText>(R.id.inputText).setText(code)
		input.window!!.decorView.findViewById<View>(R.id.inputConfirm).performClick()
		idle(1000)
		shadowOf(consume).receiveResult(scan.intent, shadowOf(scan).resultCode, shadowOf(scan).resultIntent)
		idle(1500)
		val check = ShadowDialog.getShownDialogs().last { it.isShowing && it.window!!.decorView.findViewById<View>(R.id.dialogConName) != null }
		val date = check.window!!.decorView.findViewById<TextView>(R.id.dialogConDate).text.toString()
		check.window!!.decorView.findViewById<View>(R.id.tipsOk).performClick()
		idle(1500)
		return date
	}

	/** From the "me" tab: two electrodes are bound, the first confirmed with today's date (the bind's), one is unbound, and the list keeps the other. */
	@Test
	fun consumablesBoundAndUnboundFromTheMeTab() {
		main.findViewById<View>(R.id.menuMine).performClick()
		idle(500)
		(main.supportFragmentManager.fragments.first { it is MineFragment } as MineFragment).mBinding.settingConsume.performClick()
		idle(500)
		val consume = next(main)
		val bound = consume.findViewById<RecyclerView>(R.id.conList).adapter!!.itemCount
		val today = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())
		assertEquals(today, scanAndConfirm(consume, R.id.conBind, "E10002"))
		scanAndConfirm(consume, R.id.conBind, "E10001")
		assertEquals(bound + 2, consume.findViewById<RecyclerView>(R.id.conList).adapter!!.itemCount)
		scanAndConfirm(consume, R.id.conUnBind, "E10002")
		val rows = laidOut(consume.findViewById(R.id.conList))
		assertEquals(bound + 1, rows.adapter!!.itemCount)
		assertNotNull(find(rows, "电极"))
	}

	/** The settings' device version opens the firmware screen with the device's versions; its start finds that firmware the latest. */
	@Test
	fun theFirmwareCheckFindsTheConnectedDevicesVersionTheLatest() {
		main.findViewById<View>(R.id.menuMine).performClick()
		idle(500)
		main.findViewById<View>(R.id.setting).performClick()
		idle(500)
		val setting = next(main)
		setting.findViewById<View>(R.id.settingDeviceVersion).performClick()
		idle(500)
		val dfu = next(setting)
		assertEquals("软件版本：2.0", dfu.findViewById<TextView>(R.id.dfuSoftwareVersion).text.toString())
		dfu.findViewById<View>(R.id.dfuStart).performClick()
		idle(1500)
		assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast())
	}

	/** The recovery's own courses: a stimulation template saved with its frequency is listed, and opening it sends that frequency to the device for its drill. */
	@Test
	fun customisedCourseIsListedAndItsParametersReachTheDrill() {
		(main.supportFragmentManager.fragments.first { it is HomeFragment } as HomeFragment).mBinding.homePdjkf.performClick()
		idle(600)
		val recovered = next(main)
		recovered.findViewById<View>(R.id.pelvicImg07).performClick()
		idle(600)
		val courses = next(recovered)
		courses.findViewById<View>(R.id.recoveredAdd).performClick()
		idle(600)
		val params = next(courses)
		params.findViewById<SettingView>(R.id.customName).content = "我的电刺激"
		params.findViewById<SettingView>(R.id.customType).content = "电刺激"
		params.findViewById<SettingView>(R.id.customFastOn).content = "35"
		params.findViewById<View>(R.id.customSave).performClick()
		idle(1500)
		shadowOf(courses).receiveResult(params.intent, shadowOf(params).resultCode, shadowOf(params).resultIntent)
		idle(1500)
		val rows = laidOut(courses.findViewById(R.id.customizedList))
		assertNotNull(find(rows, "我的电刺激"))
		rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
		idle(2000)
		assertEquals(ElectricalStimulateDrillActivity::class.java, next(courses).javaClass)
		val frequency = "0x02 0x53 0x30 0x33 0x30 0x33 0x35 "
		assertNotNull(MMKVTools.commandList.firstOrNull { it.t?.startsWith(frequency) == true })
	}
}
