/*
 * Lists the location targets the user has added. The view model's list reaches the ListView
 * through the locations binding adapter, which hands it to TargetAdapter. A row click opens that
 * target, and the add button opens the help screen. An Article posted on EventBus arrives in
 * onEvent on the main thread and goes to the view model's addTarget; registration in onCreate is
 * paired with unregistration in onDestroy.
 */
package com.drarevik.querylocation.ui.location.news

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.drarevik.querylocation.R
import com.drarevik.querylocation.account.ActivityNavigator
import com.drarevik.querylocation.data.entity.Article
import com.drarevik.querylocation.data.entity.LocationTarget
import com.drarevik.querylocation.databinding.NewsLocationActivityBinding
import com.drarevik.querylocation.ui.BaseBindingActivity
import com.drarevik.widget.listview.BaseListAdapter
import com.drarevik.widget.listview.BaseViewHolder
import java.text.SimpleDateFormat
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 文章定位：已添加的定位目标列表。
 */
class NewsLocationActivity : BaseBindingActivity<NewsLocationViewModel, NewsLocationActivityBinding>() {

    /**
     * Each row's holder keeps the views found in createView and fills them in onBind, so
     * createView must run first or the !! lookups fail.
     */
    private inner class TargetAdapter(context: Context) : BaseListAdapter<LocationTarget>(context) {

        override fun createViewHolder(position: Int): BaseViewHolder<LocationTarget> {
            return object : BaseViewHolder<LocationTarget>() {

                private var imageView: ImageView? = null
                private var titleView: TextView? = null
                private var descView: TextView? = null
                private var addressView: TextView? = null
                private var timeView: TextView? = null

                override fun onBind(item: LocationTarget, position: Int) {
                    Glide.with(context).load(item.imgUrl).into(imageView!!)
                    titleView!!.text = item.title
                    descView!!.text = item.digest
                    // A null address shows as 未知 and a null time as an empty string; a present
                    // time shows only the date, without the hour.
                    addressView!!.text = "位置：${item.address ?: "未知"}"
                    timeView!!.text = item.time?.let {
                        SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(it)
                    } ?: ""
                }

                override fun createView(): View {
                    // A target row shows the same parts as an article row.
                    val view = View.inflate(context, R.layout.article_item, null)
                    imageView = view.findViewById(R.id.iv)
                    titleView = view.findViewById(R.id.tvTitle)
                    descView = view.findViewById(R.id.tvDesc)
                    // The tvSource view of the article layout shows the target's address here.
                    addressView = view.findViewById(R.id.tvSource)
                    timeView = view.findViewById(R.id.tvTime)
                    return view
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.news_location_activity

    override fun getViewModelClass(): Class<NewsLocationViewModel> = NewsLocationViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // EventBus throws when the same subscriber is registered twice, so registration is skipped
        // if it is already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // setLocations does nothing unless the ListView already holds a TargetAdapter, so the
        // adapter is set before the view model is bound.
        binding.listView.adapter = TargetAdapter(this)
        binding.viewModel = viewModel
        // The click position indexes the view model's current list; getOrNull ignores a position
        // with no matching item, as when the list is still null.
        binding.listView.setOnItemClickListener { _, _, position, _ ->
            viewModel.list.value?.getOrNull(position)?.let {
                ActivityNavigator.openLocationTarget(this, it)
            }
        }
        binding.addButton.setOnClickListener { ActivityNavigator.openArticleLocationHelp(this) }
        viewModel.loadTargets()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    // The article confirmed in ArticleDetailActivity becomes a location target
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(article: Article) {
        // The list changes only after the server accepts the article and the targets are fetched
        // again.
        viewModel.addTarget(article)
    }

    companion object {

        /**
         * Bound from the list of the view model. A null list leaves the rows as they were.
         */
        @BindingAdapter(value = ["locations"], requireAll = false)
        @JvmStatic
        fun setLocations(listView: ListView, list: List<LocationTarget>?) {
            // An empty list still refreshes and clears the rows; only null is skipped, which keeps
            // the rows as they are before the first load.
            if (list != null) {
                (listView.adapter as? TargetAdapter)?.refresh(list)
            }
        }
    }
}
