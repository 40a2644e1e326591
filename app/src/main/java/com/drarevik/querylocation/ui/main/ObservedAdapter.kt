package com.drarevik.querylocation.ui.main

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.drarevik.querylocation.R
import com.drarevik.querylocation.account.AppUtils
import com.drarevik.querylocation.account.DeviceHelper
import com.drarevik.querylocation.data.entity.ObserverObserved
import com.drarevik.querylocation.entity.Event

class ObservedAdapter(private val viewModel: MainViewModel) :
    RecyclerView.Adapter<ObservedAdapter.ObservedViewHolder>() {

    private val observedItems = ArrayList<ObserverObserved>()

    override fun onBindViewHolder(holder: ObservedViewHolder, position: Int) {
        val item = observedItems[position]
        // The bound item is kept in the tag because the click listeners are created once per
        // holder and must read whichever item is bound now.
        holder.nameView.tag = item
        if (item.isChecked) {
            holder.nameView.setTextColor(Color.WHITE)
            holder.itemView.setBackgroundColor(
                ContextCompat.getColor(
                    holder.nameView.context,
                    R.color.colorPrimary
                )
            )
        } else {
            holder.nameView.setTextColor(
                ContextCompat.getColor(
                    holder.nameView.context,
                    R.color.yahei
                )
            )
            holder.itemView.setBackgroundColor(Color.TRANSPARENT)
        }
        // The current user is shown as "我自己". Others show their remark if it is non-empty,
        // otherwise a masked phone number.
        holder.nameView.text = if (item.observedUsername == AppUtils.username) {
            "我自己"
        } else {
            if (item.remark?.isNotEmpty() == true) {
                item.remark
            } else {
                DeviceHelper.maskPhone(item.observedUsername)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ObservedViewHolder {
        return ObservedViewHolder(
            viewModel,
            LayoutInflater.from(parent.context).inflate(R.layout.observed_item, parent, false)
        )
    }

    override fun getItemCount() = observedItems.size

    fun refresh(list: List<ObserverObserved>) {
        observedItems.clear()
        // The adapter keeps its own list, but the entries are the same objects passed in, so the
        // checked flags set here are shared with the caller's list.
        observedItems.addAll(list)
        notifyDataSetChanged()
    }

    inner class ObservedViewHolder(viewModel: MainViewModel, view: View) :
        RecyclerView.ViewHolder(view) {

        val nameView: TextView = view.findViewById(R.id.tvName)

        init {
            view.setOnClickListener {
                val tag = nameView.tag as ObserverObserved
                // Tapping the entry that is already selected does nothing. The comparison is by
                // username.
                if (tag.observedUsername != viewModel.checkedObserved.value!!.observedUsername) {
                    observedItems.forEach {
                        it.checked = (it.observedUsername == tag.observedUsername)
                    }
                    viewModel.checkedObserved.value = tag
                    notifyDataSetChanged()
                }
            }
            view.setOnLongClickListener {
                val tag = nameView.tag as ObserverObserved
                // A long press on the current user's own entry returns false, leaving it
                // unconsumed. Any other entry raises the event.
                if (tag.observedUsername != AppUtils.username) {
                    viewModel.observedLongClickEvent.value = Event(tag)
                    true
                } else {
                    false
                }
            }
        }
    }
}
