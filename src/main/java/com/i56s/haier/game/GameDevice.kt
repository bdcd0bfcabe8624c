package com.i56s.haier.game

import com.i56s.haier.data.AlarmData
import com.i56s.haier.event.ValueEvent
import com.i56s.haier.service.BleService
import com.selviro.ysframework.bean.AlarmBean
import com.selviro.ysframework.other.BleUtils
import com.selviro.ysframework.other.event.MessageEvent

/**
 * The device layer both games run on: the newer home's BleUtils when that connected the device, else the Haier
 * BleService the game binds.
 */
internal object GameDevice {

    /** Writes to the device through the layer that connected it. */
    fun write(service: BleService?, command: ByteArray) {
        if (BleUtils.getInstance().isConnected) BleUtils.getInstance().sendCommand(command) else service?.writeCommand(command)
    }

    /**
     * Hands on what the newer home's BleUtils posts as MessageEvent: the device's pressure (2004) to a stress game,
     * its EMG (2008) to the others, as the older games take them; alarms (2002); the device's loss (1005).
     */
    fun handOn(event: MessageEvent, isStress: Boolean, onValue: (ValueEvent) -> Unit, onAlarm: (AlarmData) -> Unit, onLost: () -> Unit) {
        when (event.type) {
            2004 -> if (isStress) onValue(ValueEvent(0, event.data as Int))
            2008 -> if (!isStress) onValue(ValueEvent(1, event.data as Int))
            1005 -> onLost()
            2002 -> onAlarm(AlarmData((event.data as AlarmBean).b.toInt(16) - 0x30, 0, 0, 0, 0, 0, 0))
        }
    }
}
