package com.i56s.haier.activity

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.i56s.haier.MainActivity
import com.i56s.haier.R
import com.i56s.haier.bean.UserBean
import com.i56s.haier.fragment.HomeFragment
import com.i56s.haier.utils.MMKVTools
import com.i56s.haier.vm.ConsumablesModel
import com.selviro.stub.device.TrainingDevice
import com.selviro.stub.server.BackendServer
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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

/** From the home page: the device connects, a course is listed, and its drill runs to its end and is saved. */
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
	private fun idle(millis: Long) {
		for (t in 0 until millis step 100) {
			Thread.sleep(40)
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
		}
	}

	private fun next(from: Activity): Activity {
		val intent = shadowOf(from).nextStartedActivity
		val opening = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup()
		opened += opening
		idle(1500)
		return opening.get()
	}

	private fun find(view: View, text: String): View? = when {
		view is TextView && view.text.toString() == text -> view
		view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
		else -> null
	}

	/** Opens the maintenance list from the home page and the course in the row given, up to its drill screen. */
	private fun openCourse(row: Int, label: Int): Activity {
		val home = main.supportFragmentManager.fragments.first { it is HomeFragment } as HomeFragment
		home.mBinding.homePdjby.performClick()
		idle(600)
		val list = next(main)
		val rows = list.findViewById<RecyclerView>(R.id.curingList)
		rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
		rows.layout(0, 0, 1080, 1920)
		assertEquals("two courses and the footer", 3, rows.adapter!!.itemCount)
		rows.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(label).performClick()
		idle(1000)
		val illustrate = next(list)
		illustrate.findViewById<View>(R.id.illustrateStart).performClick()
		idle(1500)
		return next(illustrate)
	}

	/** After the save the screen says the drill was done and offers the record; "查看" opens the list with it. */
	private fun savedRecord(drill: Activity, name: String) {
		val dialog: Dialog = ShadowDialog.getShownDialogs().last { it.isShowing && find(it.window!!.decorView, "查看") != null }
		assertNotNull(find(dialog.window!!.decorView, "恭喜完成本次训练"))
		find(dialog.window!!.decorView, "查看")!!.performClick()
		idle(1500)
		val records = next(drill)
		assertNotNull(find(records.window.decorView.findViewById(R.id.recordRecycler), name))
	}

	@Test
	fun emgDrillGathersThenRunsToItsEndAndIsListed() {
		val collect = openCourse(0, R.id.curingLeft1)
		assertEquals(TrainCollectActivity::class.java, collect.javaClass)
		idle(40000)
		val drill = next(collect)
		drill.findViewById<View>(R.id.emgStart).performClick()
		idle(20000)
		savedRecord(drill, "盆底肌生物反馈")
	}

	@Test
	fun stimulationDrillUsesAnElectrodeAndIsListed() {
		runBlocking { ConsumablesModel().bindConsumables("13800000002", "E20001").collect { } }
		val drill = openCourse(1, R.id.curingRight1)
		assertEquals(ElectricalStimulateDrillActivity::class.java, drill.javaClass)
		drill.findViewById<View>(R.id.electricalStart).performClick()
		idle(65000)
		savedRecord(drill, "盆底肌电刺激")
	}
}
