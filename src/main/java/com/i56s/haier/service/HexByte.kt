/*
 * Formats one byte as two uppercase hex digits, so byte -1 gives FF.
 */
package com.i56s.haier.service

object HexByte : (Byte) -> CharSequence {
    override fun invoke(byte: Byte): CharSequence {
        return String.format("%02X", byte)
    }
}
