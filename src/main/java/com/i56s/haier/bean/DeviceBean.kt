/*
 * Describes a BLE device and its version details; equality and hashing use bleMac alone.
 */
package com.i56s.haier.bean

import com.clj.fastble.data.BleDevice

data class DeviceBean(
    var bleMac: String?,
    var bleName: String?,
    var dev: BleDevice?,
    var model: String? = null,
    var serial: String? = null,
    var hardwareVersion: String? = null,
    var softwareVersion: String? = null,
    var state: Int = 0
) {

    override fun equals(other: Any?): Boolean {
        if (other is DeviceBean) {
            // Only the MAC is compared, so two null MACs count as equal.
            return other.bleMac == this.bleMac
        }
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return bleMac?.hashCode() ?: 0
    }
}
