/*
 * Holds app-wide session and settings state in one singleton. Most properties are backed by
 * MMKVUtils under fixed keys: setters write the value, or remove the key on null, and then set the
 * backing field. Getters read storage directly, except deviceBean and gameSettingBean, which
 * prefer the field and fall back to JSON parsed with GsonUtils. projectCode, registerSerial,
 * isRegister, both LiveData holders, commandList and drillSeqMap live only in memory and start
 * unset or empty in each process. A lookup turns a numeric result code into result-page text.
 */
package com.i56s.haier.utils

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.GsonUtils
import com.i56s.haier.bean.CommandUploadBean
import com.i56s.haier.bean.DeviceAuthorityBean
import com.i56s.haier.bean.DeviceBean
import com.i56s.haier.bean.UserBean
import com.i56s.haier.game.bean.GameSettingBean

object MMKVTools {
    /** 是否是海尔 */
    var isHaier: Boolean = true
        get() {
            // Each read comes from storage, with true passed as the value to use when nothing is
            // stored.
            return MMKVUtils.getBoolean("isHaier", true)
        }
        set(value) {
            MMKVUtils.putBoolean("isHaier", value)
            field = value
        }

    /** 项目标识 */
    var projectCode: String? = null

    /** 设备类型 */
    var deviceType: String? = null
        get() {
            return MMKVUtils.getString(
                "deviceTypeHaier"
            )
        }
        set(value) {
            // Null deletes the key rather than storing anything, so later reads get whatever
            // MMKVUtils returns for an absent key.
            if (value == null) {
                MMKVUtils.removeValueForKey("deviceTypeHaier")
            } else {
                MMKVUtils.putString(
                    "deviceTypeHaier", value
                )
            }
            field = value
        }

    /** 用户Token */
    var token: String? = null
        get() {
            return MMKVUtils.getString(
                "tokenHaier"
            )
        }
        set(value) {
            if (value != null) {
                MMKVUtils.putString(
                    "tokenHaier", value
                )
            } else {
                MMKVUtils.removeValueForKey("tokenHaier")
            }
            field = value
        }

    /** 注册序列号 */
    var registerSerial: String? = null

    /** 是否是注册 */
    var isRegister = false

    /** 绑定的设备信息 */
    var deviceBean: DeviceBean? = null
        get() {
            // The cached field wins. Only when it is null is the stored JSON parsed, and the
            // parsed object is not cached, so each such read parses again and returns a new
            // instance.
            return field ?: GsonUtils.fromJson(
                MMKVUtils.getString("deviceBeanHaier"),
                DeviceBean::class.java
            )
        }
        set(value) {
            if (value == null) {
                MMKVUtils.removeValueForKey("deviceBeanHaier")
            } else {
                MMKVUtils.putString("deviceBeanHaier", GsonUtils.toJson(value))
            }
            field = value
        }

    /** 连接上的设备 */
    val connectedDevice = MutableLiveData<DeviceBean>()

    /** 游戏相关设置 */
    var gameSettingBean: GameSettingBean? = null
        get() {
            // The lookup order is the field, then the stored JSON, then a new default
            // GameSettingBean, so this getter never returns null.
            var setData = field
            if (setData != null) return setData
            setData = GsonUtils.fromJson(
                MMKVUtils.getString("gameSettingHaier"),
                GameSettingBean::class.java
            )
            if (setData == null) {
                setData = GameSettingBean()
            }
            // Neither the parsed nor the default object is cached, so edits last only if the
            // caller assigns the object back through the setter, which persists it.
            return setData
        }
        set(value) {
            if (value == null) {
                MMKVUtils.removeValueForKey("gameSettingHaier")
            } else {
                MMKVUtils.putString("gameSettingHaier", GsonUtils.toJson(value))
            }
            field = value
        }

    /** 用户ID */
    var userId: Int = 0
        get() {
            return MMKVUtils.getInt(
                "userInfoIdHaier"
            )
        }
        set(value) {
            MMKVUtils.putInt("userInfoIdHaier", value)
            field = value
        }

    /** 用户信息 */
    var userInfo: UserBean? = null
        get() {
            // With no in-memory cache, every read parses the stored JSON again, so two reads give
            // separate objects and edits are lost unless set back.
            return GsonUtils.fromJson(
                MMKVUtils.getString("userInfoHaier"),
                UserBean::class.java
            )
        }
        set(value) {
            if (value != null) {
                MMKVUtils.putString("userInfoHaier", GsonUtils.toJson(value))
            } else {
                MMKVUtils.removeValueForKey("userInfoHaier")
            }
            field = value
        }

    /** 设备相关权限 */
    val deviceAuthorityBean = MutableLiveData<DeviceAuthorityBean>()

    /** 未上传指令列表 */
    val commandList = mutableListOf<CommandUploadBean>()

    /** 是否显示悬浮窗 */
    var isShowFloatWindow: Boolean = false
        get() {
            return MMKVUtils.getBoolean("showFloatWindowHaier")
        }
        set(value) {
            MMKVUtils.putBoolean("showFloatWindowHaier", value)
            field = value
        }


    /** 训练序号映射 */
    val drillSeqMap = mutableMapOf<Int, Int>()

    /** 获取结果页 处理文本*/
    fun getRrtextnoText(rrtextno: Int):String{
        // Maps codes 1 to 17 to fixed advice text. Codes 9 to 16 combine the wording of lower
        // codes, and any other code, including 0 or a negative, yields an empty string.
        return when(rrtextno){
            1 -> "可能存在一定程度的肌肉紧张或过度活跃，加强盆底肌肉训练，提高自主控制能力，提高肌肉的弹性和力量。"
            2 -> "可能存在肌肉放松不充分或存在不自主的收缩，加强盆底肌肉训练，提高自主控制能力，提高肌肉的弹性和力量。"
            3 -> "可能存在快肌纤维的收缩强度不足，建议加强盆底肌训练，提高快肌收缩强度。"
            4 -> "可能存在肌肉反应速度减慢或控制能力下降，建议强盆底肌训练，提高反应速度。"
            5 -> "慢肌纤维的肌力偏低，建议加强盆底肌训练，提高肌力和耐力。"
            6 -> "可能存在不协调的肌肉活动或疲劳，建议加强盆底肌训练，改进训练技巧，提高肌肉收缩的一致性和准确性。"
            7 -> "可能存在耐力不足，建议加强盆底肌训练，提高耐力。"
            8 -> "可能存在肌肉在持续收缩后出现疲劳，建议进行适当的耐力训练，同时注重训练后的恢复。"
            9 -> "可能存在一定程度的肌肉紧张或过度活跃，肌肉放松不充分或存在不自主的收缩，加强盆底肌肉训练，提高自主控制能力，提高肌肉的弹性和力量。"
            10 -> "可能存在快肌纤维的收缩强度不足，肌肉反应速度减慢或控制能力下降，建议加强盆底肌训练，提高快肌收缩强度、反应速度。"
            11 -> "慢肌纤维的肌力偏低，可能存在不协调的肌肉活动或疲劳，建议加强盆底肌训练，改进训练技巧，提高肌力和耐力，提高肌肉收缩的一致性和准确性。"
            12 -> "可能存在耐力不足，建议加强盆底肌训练，肌肉在持续收缩后出现疲劳，提高耐力，同时注重训练后的恢复。"
            13 -> "可能存在一定程度的肌肉紧张或肌肉放松不充分，收缩强度不足，建议加强盆底肌训练，提高快肌收缩强度、反应速度。"
            14 -> "可能存在一定程度的肌肉紧张或肌肉放松不充分，不协调的肌肉活动或疲劳，建议加强盆底肌训练，提高肌肉收缩的力度和一致性。"
            15 -> "可能存在一定程度的肌肉紧张或肌肉放松不充分，肌肉反应速度减慢或控制能力下降，不协调的肌肉活动或疲劳，建议加强盆底肌训练，提高肌肉收缩的力度、反应速度和一致性。"
            16 -> "可能存在肌肉反应速度减慢或控制能力下降，不协调的肌肉活动或疲劳，建议加强盆底肌训练，提高肌肉收缩的力度、反应速度和一致性。"
            17 -> "建议继续保持盆底肌训练。"
            else -> ""
        }
    }
}
