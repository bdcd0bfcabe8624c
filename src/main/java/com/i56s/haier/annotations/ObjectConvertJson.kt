/*
 * Declares a field annotation holding one name string, kept at run time so reflection can read it.
 */
package com.i56s.haier.annotations

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class  ObjectConvertJson(val fieldName: String)
