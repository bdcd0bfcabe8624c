/*
 * Shows the signed-in user's consumables and lets them bind or unbind one by scanning its QR code.
 * A scan result goes to checkedConsumable, which has the model validate the code and then opens a
 * confirmation dialog. Confirming calls bindConsumable or unBindConsumable, and each reloads the
 * list after success. The list lives in mList, which mAdapter renders, and every reload refills it
 * in place; type 1 means bind and 2 means unbind.
 */
package com.i56s.haier.activity

import android.app.Activity
import androidx.lifecycle.lifecycleScope
import com.i56s.haier.adapter.ConsumeAdapter
import com.i56s.haier.base.BaseActivity
import com.i56s.haier.bean.ConsumablesBean
import com.i56s.haier.databinding.ActivityHConsumeBinding
import com.i56s.haier.orders.launchLoading
import com.i56s.haier.utils.DialogUtils
import com.i56s.haier.utils.MMKVTools
import com.i56s.haier.vm.ConsumablesModel
import com.i56s.ktlib.orders.setOnSingleClickListener
import com.i56s.ktlib.utils.ToastUtils

class ConsumeActivity : BaseActivity<ActivityHConsumeBinding, ConsumablesModel>() {

    private val mList = mutableListOf<ConsumablesBean>()

    private val mAdapter: ConsumeAdapter by lazy {
        ConsumeAdapter(mContext, mList)
    }

    override fun getViewBinding(): ActivityHConsumeBinding {
        return ActivityHConsumeBinding.inflate(layoutInflater)
    }

    override fun initCreate() {
        mBinding.conList.adapter = mAdapter

        mBinding.consumeTitle.text = "耗材管理"

        MMKVTools.userInfo?.let {
            // Shows the nickname if there is one. Otherwise it masks the middle four digits of an
            // 11-digit run in the phone number, so 13812345678 becomes 138****5678. If both are
            // null, the text becomes "null".
            mBinding.tvUserInfo.text = (it.nickName ?: it.phone?.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2"))
                .toString()
        }

        loadConsumableList()
    }

    override fun initEvent() {
        mBinding.conBind.setOnSingleClickListener {
            // The button's own label is passed to the scanner, and the scanned string is read back
            // from the "extraData" extra.
            startForResult(QrcodeScanActivity::class, {
                putExtras(QrcodeScanActivity.startIntent(mBinding.conBind.text?.toString()))
            }) { resultCode, intent ->
                if (resultCode == Activity.RESULT_OK) {
                    val qrCode = intent?.getStringExtra("extraData")
                    checkedConsumable(1, qrCode)
                }
            }
        }

        mBinding.conUnBind.setOnSingleClickListener {
            startForResult(QrcodeScanActivity::class, {
                putExtras(QrcodeScanActivity.startIntent(mBinding.conUnBind.text?.toString()))
            }) { resultCode, intent ->
                if (resultCode == Activity.RESULT_OK) {
                    val qrCode = intent?.getStringExtra("extraData")
                    checkedConsumable(2, qrCode)
                }
            }
        }
    }

    /**
     * 获取耗材列表
     */
    private fun loadConsumableList() {
        lifecycleScope.launchLoading {
            val data = mModel?.getConsumablesList(MMKVTools.userInfo?.phone)
            data?.let {
                // The adapter holds this same list, so it is cleared and refilled rather than
                // replaced. A null result leaves the old rows on screen.
                mList.clear()
                mList.addAll(it)
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * 校验耗材码
     */
    private fun checkedConsumable(type: Int, qrCode: String?) {
        lifecycleScope.launchLoading {
            mModel?.checkedConsumables(qrCode)?.let {
                // A non-zero code only shows the server message. Code 0 opens the dialog, and its
                // confirm button acts on the same type and QR code that were validated.
                if (it.code != 0) {
                    ToastUtils.showToast(it.message)
                } else {
                    DialogUtils.showConsumablesDialog(
                        mContext,
                        if (type == 1) "绑定耗材" else "解绑耗材",
                        it
                    ).setConfirmListener {
                        if (type == 1) {
                            bindConsumable(qrCode)
                        } else {
                            unBindConsumable(qrCode)
                        }
                    }
                }
            }
        }
    }

    /**
     * 绑定耗材码
     */
    private fun bindConsumable(qrCode: String?) {
        lifecycleScope.launchLoading {
            // Each value the flow emits shows the toast and triggers a fresh list load, so the new
            // binding appears on screen.
            mModel?.bindConsumables(MMKVTools.userInfo?.phone, qrCode)?.collect {
                ToastUtils.showToast("绑定成功")
                loadConsumableList()
            }
        }
    }

    /**
     * 解绑耗材码
     */
    private fun unBindConsumable(qrCode: String?) {
        lifecycleScope.launchLoading {
            mModel?.unbindConsumables(MMKVTools.userInfo?.phone, qrCode)?.collect {
                ToastUtils.showToast("解绑成功")
                loadConsumableList()
            }
        }
    }

    override fun getViewModel(): Class<ConsumablesModel> {
        return ConsumablesModel::class.java
    }

}
