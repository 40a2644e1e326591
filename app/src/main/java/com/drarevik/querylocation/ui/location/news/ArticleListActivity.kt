/*
 * Lists the articles of a category given in the intent, loading them through ArticleListViewModel
 * and showing them in a ListView adapter. The static binding adapter for the news attribute hands
 * each non-null list to the adapter's refresh. Tapping a row opens the detail screen for the
 * article at that position. The activity stays registered on EventBus while alive and finishes
 * when an Article event arrives, which ArticleDetailActivity posts on confirmation.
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
import com.drarevik.querylocation.data.entity.Article
import com.drarevik.querylocation.databinding.ArticleListActivityBinding
import com.drarevik.querylocation.account.ActivityNavigator
import com.drarevik.querylocation.ui.BaseBindingActivity
import com.drarevik.widget.listview.BaseListAdapter
import com.drarevik.widget.listview.BaseViewHolder

import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ArticleListActivity : BaseBindingActivity<ArticleListViewModel, ArticleListActivityBinding>() {

    /**
     * Each holder inflates article_item in createView and caches its child views, which onBind
     * then fills, so createView must run before onBind.
     */
    private inner class ArticleAdapter(context: Context) : BaseListAdapter<Article>(context) {

        override fun createViewHolder(position: Int): BaseViewHolder<Article> {
            return object : BaseViewHolder<Article>() {

                private var imageView: ImageView? = null
                private var titleView: TextView? = null
                private var descView: TextView? = null
                private var sourceView: TextView? = null
                private var timeView: TextView? = null

                override fun onBind(item: Article, position: Int) {
                    Glide.with(context).load(item.imgUrl)
                        .into(imageView!!)
                    titleView!!.text = item.title
                    descView!!.text = item.digest
                    sourceView!!.text = "来源：${item.source}"
                    // Locale.ENGLISH fixes the digits whatever the device locale, and the pattern
                    // gives a four-digit year with a two-digit month and day.
                    timeView!!.text = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                            .format(item.time)
                }

                override fun createView(): View {
                    val view = View.inflate(context, R.layout.article_item, null)
                    imageView = view.findViewById(R.id.iv)
                    titleView = view.findViewById(R.id.tvTitle)
                    descView = view.findViewById(R.id.tvDesc)
                    sourceView = view.findViewById(R.id.tvSource)
                    timeView = view.findViewById(R.id.tvTime)
                    return view
                }
            }
        }
    }


    override fun getLayoutId(): Int = R.layout.article_list_activity

    override fun getViewModelClass(): Class<ArticleListViewModel> = ArticleListViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // EventBus throws when the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        binding.viewModel = viewModel
        // A missing extra falls back to category 0.
        val categoryId = intent.getIntExtra(ActivityNavigator.KEY_CATEGORY_ID, 0)
        binding.lv.adapter = ArticleAdapter(this)
        // The row position indexes the view model's current list, which must be set whenever a row
        // is shown, or the !! throws.
        binding.lv.setOnItemClickListener { _, _, position, _ ->
            val article = viewModel.articles.value!![position]
            ActivityNavigator.openArticleDetail(this, article)
        }
        // Loading starts only after the adapter and the click listener are in place.
        viewModel.loadArticles(categoryId)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    // An article confirmed in the detail screen closes this list as well
    @Subscribe()
    fun onEvent(article: Article) {
        // The article itself is not used, and its arrival alone ends this screen.
        finish()
    }

    companion object {

        @BindingAdapter(value = ["news"], requireAll = false)
        @JvmStatic
        fun updateData(listView: ListView, list: List<Article>?) {
            // A null list leaves the adapter's previous rows in place, and the safe cast skips a
            // ListView that has another adapter type.
            if (list != null) {
                (listView.adapter as? ArticleAdapter)?.refresh(list)
            }
        }
    }

}
