package com.i56s.haier.game.activity

import android.Manifest
import android.app.Activity
import android.view.SurfaceView
import android.view.View
import android.widget.TextView
import com.i56s.haier.MainActivity
import com.i56s.haier.R
import com.i56s.haier.bean.UserBean
import com.i56s.haier.fragment.HomeFragment
import androidx.recyclerview.widget.RecyclerView
import com.i56s.haier.utils.MMKVTools
import com.i56s.haier.vm.ConsumablesModel
import com.i56s.haier.vm.GameModel
import com.selviro.stub.device.TrainingDevice
import com.selviro.stub.server.BackendServer
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.util.ReflectionHelpers

/** The Haier module's games, opened from its home page's game entry on the device connected through its BleService. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowDrawnSurfaceView::class])
class HaierGamesTest {

	private fun idle(millis: Long) {
		for (t in 0 until millis step 100) {
			Thread.sleep(40)
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
		}
	}

	private fun next(from: Activity): Activity {
		val intent = shadowOf(from).nextStartedActivity
		val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
		idle(1500)
		return activity
	}

	/** Signs the phone in with the electrode bound, connects the device from the main screen and opens the game of the entry given. */
	private fun openGame(phone: String, entry: Int): Activity {
		ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60000, 0) }
		BackendServer.start()
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
			Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT
		)
		TrainingDevice.start()
		MMKVTools.userInfo = UserBean(phone = phone)
		// the one electrode of the seed, bound by the first test of the class
		runCatching { runBlocking { ConsumablesModel().bindConsumables(phone, "E20001").collect { } } }
		val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
		idle(500)
		main.showBleDialog()
		idle(2000)
		main.mService!!.connectDevice(main.mService!!.scanDevices.first())
		idle(3000)
		(main.supportFragmentManager.fragments.first { it is HomeFragment } as HomeFragment).mBinding.homeGame.performClick()
		idle(600)
		val games = next(main)
		games.findViewById<View>(entry).performClick()
		idle(1000)
		return next(games)
	}

	/** Picks the level a first start asks for, starts the game (the device's countdown first) and lets it run to its end. */
	private fun playToTheEnd(game: Activity, pause: Int): SurfaceView {
		val view = game.findViewById<SurfaceView>(R.id.mmkGame)
		ShadowDrawnSurfaceView.create(view)
		game.findViewById<View>(pause).performClick()
		ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_level_start).performClick()
		idle(1000)
		game.findViewById<View>(pause).performClick()
		idle(8000)
		assertTrue(ReflectionHelpers.callInstanceMethod<Boolean>(view, "isRunState"))
		ReflectionHelpers.setField(view, "lastTime", 40L)
		idle(3000)
		val shown = ShadowDialog.getLatestDialog()
		assertTrue(shown.isShowing)
		assertEquals(game.findViewById<TextView>(R.id.scoreNow).text.toString(), shown.findViewById<TextView>(R.id.this_score).text.toString())
		return view
	}

	/**
	 * The bear game: a first start asks for a level, the device's EMG values during the countdown
	 * set the bear's low strength, the game runs to its end, and its score is saved and shown in
	 * its end dialog and among the player's game scores.
	 */
	@Test
	fun bearStartsOnTheDeviceRunsToItsEndAndItsScoreIsSaved() {
		val game = openGame("13800000005", R.id.gameBear) as BearGameActivity
		val bear = playToTheEnd(game, R.id.bearPause)
		assertTrue(ReflectionHelpers.callInstanceMethod<Int>(ReflectionHelpers.getField(bear, "bearContro"), "getLowStrength") != 55)
		val saved = runBlocking { GameModel().getGameScore(22) }
		assertEquals(game.findViewById<TextView>(R.id.scoreNow).text.toString(), saved!!.first().scoreValue)
	}

	/** The shark game runs to its end; its rank dialog lists the player's score and its record dialog the game. */
	@Test
	fun sharkRunsToItsEndAndItsRankAndRecordListIt() {
		val game = openGame("13800000005", R.id.gameShark) as SharkGameActivity
		playToTheEnd(game, R.id.sharkPause)
		game.findViewById<View>(R.id.ivSharkCup).performClick()
		idle(1500)
		val rank = ShadowDialog.getLatestDialog()
		assertEquals(1, rank.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
		rank.findViewById<View>(R.id.record).performClick()
		idle(1500)
		assertEquals(1, ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
	}
}
