/*
 * Stand-in for msa, "manage start activity" (no registry serves it): lets an activity or a
 * fragment start a screen by its class, its extras set in a block, and hear a started screen's
 * result, through AndroidX's Activity Result API.
 */
package com.itxca.msa

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import kotlin.reflect.KClass

interface IManageStartActivity {

	/** Registers for results; an activity calls it before it starts, a fragment before its view. */
	fun LifecycleOwner.initManageStartActivity()

	fun start(clazz: KClass<out Activity>, extrasBlock: (Intent.() -> Unit)? = null)

	fun startForResult(clazz: KClass<out Activity>, extrasBlock: (Intent.() -> Unit)? = null, callback: (resultCode: Int, data: Intent?) -> Unit)
}

fun msa(): IManageStartActivity = ManageStartActivity()

private class ManageStartActivity : IManageStartActivity {

	private var host: LifecycleOwner? = null
	private var launcher: ActivityResultLauncher<Intent>? = null
	private var callback: ((Int, Intent?) -> Unit)? = null

	override fun LifecycleOwner.initManageStartActivity() {
		host = this
		val contract = ActivityResultContracts.StartActivityForResult()
		launcher = when (this) {
			is ComponentActivity -> registerForActivityResult(contract) { answer(it.resultCode, it.data) }
			is Fragment -> registerForActivityResult(contract) { answer(it.resultCode, it.data) }
			else -> null
		}
	}

	private fun answer(resultCode: Int, data: Intent?) {
		val pending = callback
		callback = null
		pending?.invoke(resultCode, data)
	}

	private fun intent(clazz: KClass<out Activity>, extrasBlock: (Intent.() -> Unit)?): Intent {
		val context: Context = when (val owner = host) {
			is Fragment -> owner.requireContext()
			is Context -> owner
			else -> throw IllegalStateException("initManageStartActivity() was not called")
		}
		return Intent(context, clazz.java).apply { extrasBlock?.invoke(this) }
	}

	override fun start(clazz: KClass<out Activity>, extrasBlock: (Intent.() -> Unit)?) {
		val intent = intent(clazz, extrasBlock)
		when (val owner = host) {
			is Fragment -> owner.startActivity(intent)
			is Context -> owner.startActivity(intent)
		}
	}

	override fun startForResult(clazz: KClass<out Activity>, extrasBlock: (Intent.() -> Unit)?, callback: (resultCode: Int, data: Intent?) -> Unit) {
		val intent = intent(clazz, extrasBlock)
		this.callback = callback
		launcher!!.launch(intent)
	}
}
