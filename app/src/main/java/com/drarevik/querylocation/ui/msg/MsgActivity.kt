/*
 * Shows messages in a ListView, where each row can accept or reject a location request. onCreate
 * hands the view model to the layout binding, asks it to load unread messages, then installs the
 * row adapter. The "messages" binding adapter passes each non-null list into that adapter. Row
 * taps call the view model's handleLocationReq with the row's message and a true or false accept
 * flag.
 */
package com.drarevik.querylocation.ui.msg

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ListView
import androidx.databinding.BindingAdapter
import com.drarevik.querylocation.R
import com.drarevik.querylocation.data.entity.Msg
import com.drarevik.querylocation.databinding.MsgActivityBinding
import com.drarevik.querylocation.databinding.MsgItemBinding
import com.drarevik.querylocation.ui.BaseBindingActivity
import com.drarevik.widget.listview.BaseListAdapter
import com.drarevik.widget.listview.BaseViewHolder
import java.text.SimpleDateFormat
import java.util.Locale

class MsgActivity :
    BaseBindingActivity<MsgViewModel, MsgActivityBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.msg_activity
    }

    override fun getViewModelClass(): Class<MsgViewModel> {
        return MsgViewModel::class.java
    }

    // Screen flags read by the base activity
    override fun isBackEnabled(): Boolean {
        return true
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.viewModel = viewModel

        viewModel.loadUnreadMsg()

        // The adapter is set after loading starts, and updateAdapter uses a safe cast, so a list
        // that arrives while no MessageListAdapter is set is skipped.
        binding.lv.adapter = MessageListAdapter(this)
    }

    inner class MessageListAdapter(context: Context) : BaseListAdapter<Msg>(context) {
        override fun createViewHolder(position: Int): BaseViewHolder<Msg> {
            return MessageViewHolder()
        }

        inner class MessageViewHolder : BaseViewHolder<Msg>() {

            /**
             * Filled by createView; until then onBind does nothing.
             */
            private var binding: MsgItemBinding? = null

            override fun onBind(item: Msg, position: Int) {
                binding?.apply {
                    msg = item
                    // The pattern gives year-month-day then 24-hour hour:minute.
                    subtitle = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(item.time)
                    // Type 1 marks a starred message, and any non-zero handled value shows the
                    // detail area.
                    starred = item.type == 1
                    showDetail = item.handled != 0
                    executePendingBindings()
                }
            }

            override fun createView(): View {
                return MsgItemBinding.inflate(layoutInflater, null, false).apply {
                    // The binding is kept so that onBind and both click listeners read the same
                    // row's current msg.
                    binding = this

                    msgTipLeft.setOnClickListener(AcceptClickListener())
                    msgTipRight.setOnClickListener(RejectClickListener())
                }.root
            }

            inner class AcceptClickListener : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Reads the msg bound at click time, so a reused row reports the item it shows
                    // now; the non-null assertions throw if nothing was bound.
                    viewModel.handleLocationReq(binding!!.msg!!, true)
                }
            }

            inner class RejectClickListener : View.OnClickListener {
                override fun onClick(view: View?) {
                    viewModel.handleLocationReq(binding!!.msg!!, false)
                }
            }
        }
    }

    companion object {

        @BindingAdapter(value = ["messages"], requireAll = false)
        @JvmStatic
        fun updateAdapter(listView: ListView, data: List<Msg>?) {
            // A null list leaves the adapter's current rows unchanged.
            if (data == null)
                return
            (listView.adapter as? MessageListAdapter)?.refresh(data)
        }
    }

}
