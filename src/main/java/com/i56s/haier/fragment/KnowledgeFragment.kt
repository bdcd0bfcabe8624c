/*
 * Builds a gynecology knowledge screen with six tiles, each tied to a numeric article category;
 * two tiles get a title and subtitle in two text sizes. A tap starts a loading coroutine that asks
 * the activity-shared KnowledgeModel for that category's items. It then opens WebActivity with the
 * first item's name and first content entry, or opens nothing if no item comes back.
 */
package com.i56s.haier.fragment

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.i56s.haier.R
import com.i56s.haier.activity.WebActivity
import com.i56s.haier.base.BaseFragment
import com.i56s.haier.databinding.FragmentHKnowledgeBinding
import com.i56s.haier.orders.launchLoading
import com.i56s.haier.vm.KnowledgeModel
import com.i56s.ktlib.orders.setOnSingleClickListener

/**
 *妇科健康*/
class KnowledgeFragment : BaseFragment<FragmentHKnowledgeBinding>() {
    override fun getViewBinding(layoutInflater: LayoutInflater) =
        FragmentHKnowledgeBinding.inflate(layoutInflater)

    /**
     * activityViewModels hands this fragment the same KnowledgeModel instance as its host activity
     * and any sibling fragments, so it outlives this fragment's view.
     */
    private val mModel: KnowledgeModel by activityViewModels()

    override fun initData() {
        // "妇科健康指导\n" is 7 characters, so indices 0 to 7 (title plus newline) use sp_15, and 7 to
        // 13 (the bracketed subtitle) use sp_12.
        val spannableString1 = SpannableString("妇科健康指导\n（盆腔盆底）")
        spannableString1.setSpan(
            AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.sp_15)),
            0,
            "妇科健康指导\n".length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        spannableString1.setSpan(
            AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.sp_12)),
            "妇科健康指导\n".length,
            spannableString1.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        mBinding.knowledgeZlzs2.text = spannableString1
        // Same split as the first label; only the bracketed subtitle differs.
        val spannableString2 = SpannableString("妇科健康指导\n（卵巢子宫）")
        spannableString2.setSpan(
            AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.sp_15)),
            0,
            "妇科健康指导\n".length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        spannableString2.setSpan(
            AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.sp_12)),
            "妇科健康指导\n".length,
            spannableString2.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        mBinding.knowledgeYkbz1.text = spannableString2
    }

    /**
     * Each of the six tiles passes its own fixed category id, 21 through 26, to toWebActivity.
     */
    override fun initEvent() {
        mBinding.knowledgeSyzd.setOnSingleClickListener{
            toWebActivity(21)
        }
        mBinding.knowledgeZlzs1.setOnSingleClickListener{
            toWebActivity(22)
        }
        mBinding.knowledgeZlzs2.setOnSingleClickListener{
            toWebActivity(23)
        }
        mBinding.knowledgeYkbz1.setOnSingleClickListener{
            toWebActivity(24)
        }
        mBinding.knowledgeYkbz2.setOnSingleClickListener{
            toWebActivity(25)
        }
        mBinding.knowledgeCslb.setOnSingleClickListener {
            toWebActivity(26)
        }
    }

    /**
     * 跳转详情
     * @param id Int
     */
    private fun toWebActivity(id: Int) {
        lifecycleScope.launchLoading {
            //根据id来区别文章类别
            val booksItems = mModel.loadWebUrl(id)
            // Only the first item is used; a null or empty result opens nothing, while a null
            // content list still starts WebActivity with a null content entry.
            booksItems?.firstOrNull()?.let {
                start(WebActivity::class) {
                    putExtras(WebActivity.startIntent(it.name, it.getContentBean()?.firstOrNull()))
                }
            }
        }
    }
}
