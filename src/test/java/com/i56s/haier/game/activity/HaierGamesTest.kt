package com.i56s.haier.game.activity

import com.i56s.haier.idle
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.view.SurfaceView
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.i56s.haier.MainActivity
import com.i56s.haier.R
import com.i56s.haier.fragment.HomeFragment
import com.i56s.haier.game.utils.GameSoundUtils
import com.i56s.haier.vm.ConsumablesModel
import com.selviro.stub.device.TrainingDevice
import com.selviro.stub.server.BackendServer
import com.selviro.ysframework.activity.game.bear.BearFruitGameActivityTest
import com.selviro.ysframework.ui.login.activity.SignedIn
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.util.ReflectionHelpers

/** The Haier module's games, opened from its home page's game entry on the device connected through its BleService. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowDrawnSurfaceView::class])
class HaierGamesTest {

	companion object {
		@BeforeClass
		@JvmStatic
		fun startBackend() {
			BackendServer.start()
		}
	}

	private fun next(from: Activity): Activity {
		val intent = shadowOf(from).nextStartedActivity
		val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
		idle(1500)
		return activity
	}

	/** Signs the phone in (no nickname) through the sign-in screen, binds the electrode, connects the device from the main screen and opens its games screen. */
	private fun openGames(phone: String): Activity {
		ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60000, 0) }
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
			Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT
		)
		TrainingDevice.start()
		SignedIn.home(phone)
		runBlocking { ConsumablesModel().bindConsumables(phone, "E20001").collect { } }
		val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
		idle(500)
		main.showBleDialog()
		idle(2000)
		main.mService!!.connectDevice(main.mService!!.scanDevices.first())
		idle(3000)
		(main.supportFragmentManager.fragments.first { it is HomeFragment } as HomeFragment).mBinding.homeGame.performClick()
		idle(600)
		return next(main)
	}

	private fun open(games: Activity, entry: Int): Activity {
		games.findViewById<View>(entry).performClick()
		idle(1000)
		return next(games)
	}

	/**
	 * Picks the level a first start asks for, starts the game (the device's countdown first); the game
	 * moves with the device's EMG values and, played to its end, its score is saved and shown in its
	 * end, rank and record dialogs; the record row shows when it was played and for how long, the rank
	 * row who played and its likes.
	 */
	private fun playToTheEnd(game: Activity, pause: Int, contro: String, cup: Int) {
		val view = game.findViewById<SurfaceView>(R.id.mmkGame)
		ShadowDrawnSurfaceView.create(view)
		game.findViewById<View>(pause).performClick()
		ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_level_start).performClick()
		idle(1000)
		game.findViewById<View>(pause).performClick()
		idle(8000)
		assertTrue(ReflectionHelpers.callInstanceMethod<Boolean>(view, "isRunState"))
		BearFruitGameActivityTest.playsToItsEnd(view, contro, { ReflectionHelpers.callInstanceMethod<Boolean>(view, "isRunState") },
			game.findViewById(R.id.scoreNow), game.findViewById(cup))
		assertTrue(BearFruitGameActivityTest.firstRowText(R.id.time).matches(Regex("\\d{4}-\\d\\d-\\d\\d\\s\\d\\d:\\d\\d:\\d\\d")))
		assertNotEquals("0秒", BearFruitGameActivityTest.firstRowText(R.id.duration))
		game.findViewById<View>(cup).performClick()
		idle(1500)
		assertEquals("the rank row names the player without a nickname by the masked phone", "138****0005", BearFruitGameActivityTest.firstRowText(R.id.name))
		// the row's count is its likes: a like adds one, and the rank opened again still shows it
		assertEquals("0", BearFruitGameActivityTest.firstRowText(R.id.pointPraiseCount))
		val rank = ShadowDialog.getLatestDialog()
		val row = rank.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0)
		row.findViewById<View>(R.id.ivLike).performClick()
		idle(1500)
		assertEquals("1", row.findViewById<TextView>(R.id.pointPraiseCount).text.toString())
		rank.dismiss()
		game.findViewById<View>(cup).performClick()
		idle(1500)
		assertEquals("1", BearFruitGameActivityTest.firstRowText(R.id.pointPraiseCount))
	}

	/** Started again in the same screen, a game's low strength comes from that start's countdown readings alone. */
	private fun startsAgain(game: Activity, pause: Int) {
		val readings = ReflectionHelpers.getField<List<Int>>(game, "mJdValueList")
		val first = readings.size
		game.findViewById<View>(pause).performClick()
		idle(8000)
		assertEquals(first, readings.size)
	}

	/**
	 * Both games, one after the other; the device's EMG values during the bear's countdown set its low strength;
	 * a bear game ended while the score request fails still shows its grade; the shark's music, switched off,
	 * shows off when its settings open again.
	 */
	@Test
	fun gamesFollowTheDeviceAndTheirScoresAreSavedAndShown() {
		val games = openGames("13800000005")
		val bear = open(games, R.id.gameBear)
		playToTheEnd(bear, R.id.bearPause, "bearContro", R.id.ivBearCup)
		assertTrue(ReflectionHelpers.callInstanceMethod<Int>(ReflectionHelpers.getField(bear.findViewById(R.id.mmkGame), "bearContro"), "getLowStrength") != 55)
		startsAgain(bear, R.id.bearPause)
		val backend = System.getProperty("backend.url")
		System.setProperty("backend.url", "http://127.0.0.1:1/")
		bear.findViewById<View>(R.id.bearDelete).performClick()
		ShadowDialog.getLatestDialog().findViewById<View>(R.id.right).performClick()
		idle(1500)
		System.setProperty("backend.url", backend)
		assertTrue(BearFruitGameActivityTest.dialogShows(R.id.this_score))
		bear.finish()

		val shark = open(games, R.id.gameShark)
		val playing = { ReflectionHelpers.getStaticField<MediaPlayer>(GameSoundUtils::class.java, "music").isPlaying }
		shark.findViewById<View>(R.id.ivSharkSetting).performClick()
		ShadowDialog.getLatestDialog().findViewById<View>(R.id.game_shark_music).performClick()
		ShadowDialog.getLatestDialog().dismiss()
		idle(1000)
		shark.findViewById<View>(R.id.ivSharkSetting).performClick()
		val music = ShadowDialog.getLatestDialog().findViewById<CheckBox>(R.id.game_shark_music)
		assertFalse(music.isChecked || playing())
		music.performClick()
		assertTrue(playing())
		ShadowDialog.getLatestDialog().dismiss()
		playToTheEnd(shark, R.id.sharkPause, "fishContro", R.id.ivSharkCup)
		startsAgain(shark, R.id.sharkPause)
	}

	/** A pressure game left while it waits for its inflation shows nothing once the wait is over. */
	@Test
	fun pressureGamesLeftWhileInflatingShowNothingAfter() {
		ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60000, 0) }
		for ((intent, inflate) in listOf(Intent(RuntimeEnvironment.getApplication(), BearGameActivity::class.java).putExtra("typeId", 3104) to R.id.ivBearInflate,
				Intent(RuntimeEnvironment.getApplication(), SharkGameActivity::class.java).putExtra("typeId", 3103) to R.id.ivSharkInflate)) {
			val game = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup()
			game.get().findViewById<View>(inflate).performClick()
			ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_level_start).performClick()
			idle(1000)
			game.get().findViewById<View>(inflate).performClick()
			idle(1000)
			assertTrue(ShadowDialog.getLatestDialog().isShowing)
			game.pause().stop().destroy()
			idle(16000)
			assertFalse(ShadowDialog.getLatestDialog().isShowing)
		}
	}
}
