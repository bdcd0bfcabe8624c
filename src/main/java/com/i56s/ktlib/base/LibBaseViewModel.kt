/*
 * An empty ViewModel subclass for the app's view models to extend.
 */
package com.i56s.ktlib.base

import androidx.lifecycle.ViewModel

open class LibBaseViewModel : ViewModel()
