/*
 * Same two-digit uppercase hex, with a 0x prefix, so 10 gives 0x0A.
 */
package com.i56s.haier.service

object PrefixedHexByte : (Byte) -> CharSequence {
    override fun invoke(byte: Byte): CharSequence {
        return String.format("0x%02X", byte)
    }
}
