/*
 * Adds nothing to the library dialog base beyond fixing its binding type.
 */
package com.i56s.haier.base

import androidx.viewbinding.ViewBinding
import com.i56s.ktlib.base.LibBaseDialog

abstract class BaseDialog<T: ViewBinding>: LibBaseDialog<T>() {
}
