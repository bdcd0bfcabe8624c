/*
 * Binds a player's shark-game score records to GameHItemMyRecordBinding rows, showing each
 * record's time, duration and score.
 */
package com.i56s.haier.game.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.i56s.haier.databinding.GameHItemMyRecordBinding
import com.i56s.haier.game.bean.GameRecordDataBean
import com.i56s.haier.utils.TimeUtils
import com.i56s.ktlib.base.BaseRecyclerAdapter
import java.text.SimpleDateFormat
import java.util.Locale

class SharkGameRecordAdapter(context: Context, list: List<GameRecordDataBean>) : BaseRecyclerAdapter<GameRecordDataBean>(context, list) {
    /**
     * The newline in the pattern puts the date and the time on separate lines of the time view.
     * One instance is shared by all rows.
     */
    private val mFormat = SimpleDateFormat("yyyy-MM-dd\nHH:mm:ss", Locale.getDefault())

    override fun onCreate(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ViewBinding {
        return GameHItemMyRecordBinding.inflate(layoutInflater).apply {
            root.layoutParams = ViewGroup.LayoutParams(-1, -2)
        }
    }

    override fun onBind(holder: RecyclerView.ViewHolder, binding: ViewBinding, position: Int, data: GameRecordDataBean) {
        binding as GameHItemMyRecordBinding
        // If scoreParam is null, the time shows "-" and TimeUtils.second2Duration is given 0
        // seconds for the duration.
        binding.time.text = data.scoreParam?.let { mFormat.format(it.recorddatetime) } ?: "-"
        binding.duration.text = TimeUtils.second2Duration(data.scoreParam?.recordlongtime?:0)
        binding.score.text = data.scoreValue
    }
}
