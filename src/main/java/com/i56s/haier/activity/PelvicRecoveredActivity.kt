/*
 * Shows a menu of pelvic recovery programs and opens the matching screen when a tile is tapped.
 * initCreate observes the device authority record in MMKVTools and passes one status per tile to
 * CheckUtils.showViewStatus. initEvent routes tiles 01–07 to onClick and the add button to
 * CustomizedParamsActivity. onClick rejects unselected tiles outside debug, sends tile 07 to its
 * own screen and maps tiles 01–06 to an id and name for ProjectListActivity.
 */
package com.i56s.haier.activity

import android.view.View
import com.i56s.haier.HaierApp
import com.i56s.haier.base.BaseActivity
import com.i56s.haier.base.BaseDrillActivity
import com.i56s.haier.base.BaseViewModel
import com.i56s.haier.databinding.ActivityHPelvicRecoveredBinding
import com.i56s.haier.utils.CheckUtils
import com.i56s.haier.utils.DialogUtils
import com.i56s.haier.utils.MMKVTools
import com.i56s.ktlib.orders.setOnSingleClickListener
import com.itxca.msa.IManageStartActivity

class PelvicRecoveredActivity : BaseActivity<ActivityHPelvicRecoveredBinding, BaseViewModel>(),
    View.OnClickListener {

    override fun getViewBinding(): ActivityHPelvicRecoveredBinding {
        return ActivityHPelvicRecoveredBinding.inflate(layoutInflater)
    }

    override fun initCreate() {
        // The observer reruns on every change of the record, and a null record leaves the tiles as
        // they were.
        MMKVTools.deviceAuthorityBean.observe(this) {
            if (it != null) {
                CheckUtils.showViewStatus(mBinding.pelvicImg01, it.status301)
                CheckUtils.showViewStatus(mBinding.pelvicImg02, it.status302)
                CheckUtils.showViewStatus(mBinding.pelvicImg03, it.status303)
                // Tiles 04–06 are not in numeric order: 04 takes status306, 05 takes status304 and
                // 06 takes status305, which matches the ids that onClick sends for the same tiles.
                CheckUtils.showViewStatus(mBinding.pelvicImg04, it.status306)
                CheckUtils.showViewStatus(mBinding.pelvicImg05, it.status304)
                CheckUtils.showViewStatus(mBinding.pelvicImg06, it.status305)
                CheckUtils.showViewStatus(mBinding.pelvicImg07, it.status501)
            }
        }
    }

    override fun initEvent() {
        mBinding.pelvicImg01.setOnSingleClickListener(this)
        mBinding.pelvicImg02.setOnSingleClickListener(this)
        mBinding.pelvicImg03.setOnSingleClickListener(this)
        mBinding.pelvicImg04.setOnSingleClickListener(this)
        mBinding.pelvicImg05.setOnSingleClickListener(this)
        mBinding.pelvicImg06.setOnSingleClickListener(this)
        mBinding.pelvicImg07.setOnSingleClickListener(this)
        mBinding.recoveredAdd.setOnSingleClickListener {
            start(CustomizedParamsActivity::class)
        }
    }

    override fun getViewModel(): Class<BaseViewModel>? {
        return null
    }

    override fun onClick(v: View?) {
        // A null view or an unselected tile shows the unsupported-device tip and stops, unless
        // HaierApp.isDebug is true, which lets every tile through.
        if ((v == null || !v!!.isSelected) && !HaierApp.isDebug) {
            DialogUtils.showTipsDialog(mContext, "设备不支持此功能！")
            return
        }
        // Tile 07 is handled before the mapping because it opens its own screen and has no id.
        if (v == mBinding.pelvicImg07) {
            start(PelvicRecoveredCustomizedActivity::class)
            return
        }
        // For example, tapping pelvicImg04 yields 306 with its name, and any view other than tiles
        // 01–06 gives null, so nothing starts.
        var pair = when (v) {
            mBinding.pelvicImg01 -> {
                301 to "压力性尿失禁"
            }

            mBinding.pelvicImg02 -> {
                302 to "急迫性尿失禁"
            }

            mBinding.pelvicImg03 -> {
                303 to "混合型尿失禁"
            }

            mBinding.pelvicImg04 -> {
                306 to "盆腔疼痛"
            }

            mBinding.pelvicImg05 -> {
                304 to "器官脱垂"
            }

            mBinding.pelvicImg06 -> {
                305 to "阴道松弛"
            }

            else -> {
                null
            }
        }
        if (pair != null) {
            val id = pair.first
            val name = pair.second
            start(ProjectListActivity::class) {
                // BaseDrillActivity.startIntent packs the id and name into a bundle, which becomes
                // the extras of the ProjectListActivity intent.
                val bundleData = BaseDrillActivity.startIntent(id, name)
                putExtras(bundleData)
            }
        }
    }
}
