/*
 * Groups the app's shared constants into nested singleton objects: event names, key strings,
 * server paths and URLs, game levels, type ids, numeric and text codes, file names and Bluetooth
 * UUID strings. None of it holds state or runs logic, and every value is a const val. Because
 * const values are inlined where they are read, changing one means rebuilding every caller that
 * uses it. Several groups reuse the same small integers, such as 0, 1 and 2 in GameLevel and in
 * the TYPE_ values of Constant, so an Int alone does not show which group it came from.
 */
package com.i56s.haier

object C {

	/**
	 * Every event name here is distinct, so a new one must not reuse an existing string.
	 */
	object Event {
		const val EVENT_VERSION = "version"
		const val EVENT_VOLUME = "volume"
		const val EVENT_STRENGTH = "strength"
		const val EVENT_BATTERY = "battery"
		const val EVENT_RESPOND_RECORD = "respondRecord"
		const val EVENT_RESPOND_RECORD_BEAN = "respondRecordBean"
		const val EVENT_RESPOND_RECORD_START = "respondRecordStart"
		const val EVENT_RESPOND_RECORD_STOP = "respondRecordStop"
		const val EVENT_RESPOND_FUN_A = "respondFunA"
		const val EVENT_RESPOND_FUN_B = "respondFunB"
		const val EVENT_RESPOND_FUN_C = "respondFunC"
		const val EVENT_RESPOND_FUN_D = "respondFunD"
		const val EVENT_RESPOND_FUN_E = "respondFunE"
		const val EVENT_DRILL_STATE_SAVE = "drillStateSave"

		const val EVENT_SERIAL = "serial"
		const val EVENT_LEASE_COUNT = "leaseCount"
		const val EVENT_KFQ_DRILL_DONE = "kfqDrillDone"
	}

	/**
	 * Every key is distinct, and all except HAIER end in the same suffix; keep both patterns when
	 * adding a key.
	 */
	object Spkey {
		const val DEVICE_TYPE = "deviceTypeHaier"
		const val DEVICE_BEAN = "deviceBeanHaier"
		const val AGREE_PRIVACY = "agree_privacyHaier"
		const val USER_INFO = "userInfoHaier"
		const val USER_INFO_ID = "userInfoIdHaier"
		const val TOKEN = "tokenHaier"
		const val SHOW_FLOAT_WINDOW = "showFloatWindowHaier"
		const val HAIER = "isHaier"
		const val GAME_SETTING = "gameSettingHaier"
	}

	/**
	 * Holds two forms of location: the first block is paths that start with a slash and carry no
	 * host, while the later block is complete URLs with their own scheme, host and port.
	 */
	object Url {
		const val HOST = "https://service-host.example:8088/"

		//海尔
		const val URL_UPLOAD = "/haier/fileapi/upload"
		const val URL_GET_CODE = "/haier/userapi/sendPhoneSms"//获取验证码
		const val URL_REGISTER = "/haier/userapi/ACRegisterPerson"//用户注册
		const val URL_LOGOUT = "/haier/userapi/ACExit"//用户登出
		const val URL_USER_DESTRUCTION = "/haier/userapi/ACCancelPerson"//用户注销
		const val URL_SAVE_USER_INFO = "/haier/userapi/ACSavePerson"//保存用户信息
		const val URL_SENSITIVE_CHECKED = "/haier/userapi/ACDetectionContent"//敏感词检测
		const val URL_BIND_DEVICE = "/haier/userapi/ACSetUser"//设备绑定
		const val URL_DEVICE_AUTHORITY = "/haier/deviceapi/BILoadAuthDevice"//设备授权检验
		/**
		 * Holds the same path as URL_SENSITIVE_CHECKED, so both names reach one endpoint.
		 */
		const val URL_CHECKED_SENSITIVE_WORDS = "/haier/userapi/ACDetectionContent"//敏感
		const val URL_BLE_CONNECTED_SAVE = "/haier/tlgdeviceeapi/BISaveTlgdevice"//蓝牙连接保存
		const val URL_PROJECT_PARAM = "/haier/tbaprojectapi/BALoadProjectParam"//课程参数
		const val URL_COMMAND_UPLOAD = "/haier/recordapi/BISetDocmentInStruct"//指令上传
		const val URL_RECORD_LIST = "/haier/recordapi/BILoadDocmentRecord"
		const val URL_CHART_DATA = "/haier/recordapi/BILoadDocmentData"//测试报告
		const val URL_ASSESS_REPORT = "/haier/recordapi/BILoadDocmentReport"//测试报告
		const val URL_DRILL_SAVE = "/haier/recordapi/BISaveDocmentRecord"
		const val URL_VERSION = "/haier/version/IAGetTlgdevice"//版本
		const val URL_KNOWLEDGE_BASE = "/haier/tbaknowledgeapi/BALoadKnowledge"//知识库
		const val URL_RECORD_PROJECT_COUNT = "/haier/recordapi/WLGetProject"//课程执行条数
		const val URL_RECORD_COUNT = "/haier/recordapi/WLGetProjectTypeID"//训练记录条数
		const val URL_PROJECT_LIST = "/haier/tbaprojectapi/BALoadProject"//课程列表//分页
		const val URL_PROJECT_SAVE = "/haier/tbaprojectapi/BASaveProject"//课程保存
		const val URL_PROJECT_DELETE = "/haier/tbaprojectapi/BADeleteProject"//课程删除
		const val URL_PROJECT_INTERVAL = "/haier/recordapi/BILoadDocmentSchedule"//课程间隔恢复提醒
		const val URL_GAME_SCORE = "/haier/recordapi/BILoadDocmentScore"//游戏评分
		const val URL_GAME_LIKE = "/haier/recordapi/BISaveDocmentScoreCount"//游戏点赞
		const val URL_GAME_RANKING = "/haier/recordapi/BISLoadDocmentScoreRanking"//游戏排行


		//遗留
		const val URL_JDPG_REPORT_LELEL = "https://www.backend-host.example:5086/dboapi/GetAssessResultLv"//获取尿失禁愿评估等级

		const val URL_CONSUMABLE_GET = "https://www.backend-host.example:5086/dboapi/SearchUserConsumable"//根据consumableSN获取电极信息
		const val URL_CONSUMABLE_CHECKED = "https://www.backend-host.example:5086/dboapi/CheckConsumable"//检查电极
		const val URL_CONSUMABLE_BIND = "https://www.backend-host.example:5086/dboapi/AppendUserConsumable"//电极绑定
		const val URL_CONSUMABLE_LIST = "https://www.backend-host.example:5086/dboapi/LoadUserConsumable"//电极列表
		const val URL_CONSUMABLE_UNBIND = "https://www.backend-host.example:5086/dboapi/DeleteUserConsumable"//电极解绑
		const val URL_CONSUMABLE_USE = "https://www.backend-host.example:5086/dboapi/AuditUserConsumable"//电极使用记录

	}

	/**
	 * Values rise with the level, NO 0 < LOW 1 < HIGH 2, so levels can be compared as plain Ints.
	 */
	object GameLevel {
		const val HIGH = 2//高
		const val LOW = 1//低
		const val NO = 0//无
	}

	/**
	 * No two ids are equal, so a number maps back to at most one constant; a new id must avoid
	 * every value here, including the close runs 300 to 306 and 400 to 402.
	 */
	object TypeId {
		const val TYPEID_RECOVERED = 300 // 康复宝专用，登录时通知服务器恢复标志位
		const val TYPEID_TRAIN = 200 // 行业模式，登录时通知服务器进入行业模式
		const val TYPEID_INDICATE_1 = 201 // 行业模式，通知服务器已经执行完程；与TRAIN_INDICATION一起使用
		const val TYPEID_INDICATE_2 = 202 // 行业模式，通知服务器已经执行完程；与TRAIN_INDICATION一起使用
		const val TYPEID_STAMINA = 203 // 行业模式，修改训练时长时通知服务器；与TRAIN_INDICATION一起使用
		const val TYPEID_BLEND = 204 // 康复宝专用，多模式切换时，服务器的指令；与TRAIN_INDICATION一起使用
		const val TYPEID_TIGHT = 205 // 康复宝专用，多模式切收紧模式时，服务器的指令；与TRAIN_INDICATION一起使用
		const val TYPEID_GAME_SHARK = 21 // 行业模式，通知服务器游戏模式；与TRAIN_INDICATION一起使用
		const val TYPEID_GAME_BEAR = 22 // 行业模式，通知服务器游戏模式；与TRAIN_INDICATION一起使用
		const val TYPEID_PDJPG = 11 // 盆底肌肌力评估
		const val TYPEID_YLPG = 1001 // 盆底肌评估 尿失禁
		const val TYPEID_JDPG1 = 1101 // 盆底
		const val TYPEID_JDPG3 = 1102 // 盆底
		const val TYPEID_PDJBY = 101 // 宝贝盆底康复培训
		const val TYPEID_PDJKF = 2201 // 盆底积极型康复
		const val TYPEID_XB = 2001//先兆流产
		const val TYPEID_FB = 2101//妇炎康复
		const val TYPEID_JQZT = 2301//精囊疼痛
		const val TYPEID_JDK = 3201//肌电康
		const val TYPEID_JDM = 3202//肌电康米
		const val TYPEID_JDCF = 3401//肌电康复盆底肌康复训练程序；
		const val TYPEID_JDKM = 3203//肌电康陪伴米训练程序
		const val TYPEID_JDGJ = 3204//肌电康个健米
		const val TYPEID_JDSY = 3205//肌电康训练米
		const val TYPEID_JDSG = 3206//肌电康米亚健
		const val TYPEID_YLYS = 3101//尿失禁训练（康复）
		const val TYPEID_YLZY = 3102//尿失禁训练（训练）
		const val TYPEID_YLSY = 3103//尿失禁训练
		const val TYPEID_YLSG = 3104//尿失禁训练（亚健康）
		const val TYPEID_YLK = 3105//尿失禁训练康
		const val TYPEID_YLM = 3106//尿失禁训练米
		const val TYPEID_YLKM = 3107//尿失禁训练康米
		const val TYPEID_KFQXL_JD = 3001//卡非奇血流（基底）
		const val TYPEID_KFQXL_ZY = 3002//卡非奇血流（重要）
		const val TYPEID_KFQXL_CJ = 3003//卡非奇血流（次级）
		const val TYPEID_YLKN_CJ = 3108//尿失禁康宁（次级）
		const val TYPEID_YLKN_GJ = 3109//尿失禁康宁（关键）
		const val TYPEID_JDKN_CJ = 3301//肌电康康宁（次级）
		const val TYPEID_JDKN_GJ = 3302//肌电康康宁（关键）

		//康复宝专用
		const val TYPEID_UTERUS_RESTORE = 401 // 宫体还纳 ；与TRAIN_INDICATION一起使用
		const val TYPEID_RECTUS_RESTORE = 402 // 直肠还纳 ；与TRAIN_INDICATION一起使用
		const val TYPEID_CUSTOM = 501        // 自定义参数 ；与TRAIN_INDICATION一起使用
		const val TYPEID_RESTORE = 400        //康复宝专用，请求参数的一些管理指令，如设置 设备脱筒，状态切换，脏污蓝牙 等
		const val TYPEID_INCONTINENCE_PRESSURE = 301 // 压力性尿失禁模式
		const val TYPEID_INCONTINENCE_URGENT = 302// 急迫性尿失禁模式
		const val TYPEID_INCONTINENCE_BLEND = 303// 混合性尿失禁模式
		const val TYPEID_ORGAN_PROLAPSE = 304// 盆腔器官脱垂模式
		const val TYPEID_VAGINA_SLACK = 305// 阴道松弛模式
		const val TYPEID_CAVITY_PAIN = 306// 盆腔疼痛模式

	}

	/**
	 * Mixes numeric and text codes with no type tag, so only the constant's name tells which set a
	 * value belongs to.
	 */
	object Constant {
		const val TIME_PDJPG = 360//评估时长
		const val TIME_YLPG = 69//评估时长
		const val TIME_JDPG_1 = 80//基地评估时长
		const val TIME_JDPG_3 = 180//重要评估时长
		const val CHART_POINT_COUNT = 10
		/**
		 * All four timeouts are Long rather than Int; the first three share 9000 and
		 * WRITE_TIMEOUT_TIME is shorter at 3000.
		 */
		const val READ_TIMEOUT: Long = 9000 //超时时间
		const val CONNECT_TIMEOUT: Long = 9000 //超时时间
		const val WRITE_TIMEOUT: Long = 9000 //超时时间
		const val WRITE_TIMEOUT_TIME: Long = 3000 //超时时间
		/**
		 * Mode codes are distinct: 20, then 41 to 43, then 51 and 52.
		 */
		const val MODE_STIMULATE: Int = 20 //刺激模式
		const val MODE_FAST: Int = 41 //快速模式
		const val MODE_SLOW: Int = 42 //慢速模式
		const val MODE_FAST_SLOW: Int = 43 //快慢交替模式
		const val MODE_LOW_STAGE: Int = 51 //基础
		const val MODE_HEIGHT_STAGE: Int = 52 //高阶
		const val PAGE_SIZE: Int = 20 // 分页请求数据量

		const val SERVICE_PHONE = "4000000000"//客服电话

		/**
		 * Record kinds use 1, 2, 4, 5 and 6, each distinct.
		 */
		const val RECORD_PELVIC_TRAIN = 1 //盆底肌训练
		const val RECORD_PELVIC_ASSESS = 2 //盆底肌评估
		const val RECORD_PRESSURE = 4 //电极检测压力
		const val RECORD_EMG = 5 //肌电
		const val RECORD_EMG_URINATE = 6 //肌电尿意评估

		/**
		 * Each plan code starts with BISCST and each drill code with BIDRST, so within a group
		 * only the last two letters differ.
		 */
		const val PLAN_STATE_NORMAL = "BISCSTNM" //训练计划正常执行中
		const val PLAN_STATE_CLOSE = "BISCSTBT" //训练计划脱筒暂停中
		const val PLAN_STATE_DONE = "BISCSTFN" //训练计划完成

		const val DRILL_STATE_DONE = "BIDRSTFN" //训练达到完成次数，结束训练
		const val DRILL_STATE_SUSPEND = "BIDRSTBT" //因意外总结训练

		const val GSON_NULL = "gsonNull" //gson为空
		const val GSON_EMPTY = "gsonEmpty" //gson为空字符串
		const val TYPE_CHEST = 0 //胸部
		const val TYPE_ABDOMEN = 1 //腹部
		const val TYPE_PELVIC_REHAB = 2 //盆底康复

		/**
		 * Typed as Byte so they compare with Byte values without conversion; the two markers
		 * differ by one.
		 */
		const val DATA_START: Byte = 0x02//数据开始标志
		const val DATA_END: Byte = 0x03//数据结束标志

	}

	/**
	 * Has no members; it is only an empty named singleton.
	 */
	object TempData

	/**
	 * Plain names with no path separators, so any full path must be built from them.
	 */
	object Single {
		const val FILE_PATH = "single"
		const val FILE_NAME_DB = "system_data.db"
		const val FILE_NAME_LICENSE = "License.txt"
	}


	object Appkey {
		const val DFU_NAME = "Medical_Dfuing"
		const val UUID_BLE_WRITE = "CDEACB82-5235-4C07-8846-93A37EE6B86D"
		const val UUID_BLE_NOTIFY = "CDEACB81-5235-4C07-8846-93A37EE6B86D"
		const val UUID_BLE_SERVICE = "CDEACB80-5235-4C07-8846-93A37EE6B86D"
		const val UUID_BLE_DFU_SERVICE = "0000FE59-0000-1000-8000-00805F9B34FB"
		const val UUID_BLE_DFU_MODE = "8ec90003-f315-4f60-9fb8-838830daea50"

		/**
		 * The write and notify entries in this block hold the same string, and the UUIDs above mix
		 * upper and lower case, which matters only if they are compared as raw text.
		 */
		const val UUID_BLE_WRITE_HAIER = "00005501-d102-11e1-9b23-00025b00a5a5"
		const val UUID_BLE_NOTIFY_HAIER = "00005501-d102-11e1-9b23-00025b00a5a5"
		const val UUID_BLE_SERVICE_HAIER = "00005500-d102-11e1-9b23-00025b00a5a5"
	}
}
