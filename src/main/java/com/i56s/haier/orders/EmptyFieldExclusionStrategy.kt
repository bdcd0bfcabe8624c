/*
 * Gson exclusion strategy that leaves out every field whose name begins with an underscore and
 * never excludes a whole class.
 */
package com.i56s.haier.orders

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes

class EmptyFieldExclusionStrategy : ExclusionStrategy {
    override fun shouldSkipField(f: FieldAttributes?): Boolean {
        if (f?.name != null && f.name?.startsWith("_") == true) {
            return true
        }
        return false
    }

    override fun shouldSkipClass(clazz: Class<*>?): Boolean = false
}
