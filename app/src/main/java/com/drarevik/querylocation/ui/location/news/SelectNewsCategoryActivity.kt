/*
 * Lists article categories for the user to pick from. The view model's categories are observed
 * here and copied into CategoryAdapter, and a row click opens the article list for that category's
 * id. The screen also listens on EventBus for an Article and finishes when one arrives, so
 * confirming an article closes this list too. Registration in onCreate is paired with
 * unregistration in onDestroy.
 */
package com.drarevik.querylocation.ui.location.news

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.drarevik.querylocation.R
import com.drarevik.querylocation.account.ActivityNavigator
import com.drarevik.querylocation.data.entity.Article
import com.drarevik.querylocation.data.entity.ArticleCategory
import com.drarevik.querylocation.databinding.SelectNewsCategoryActivityBinding
import com.drarevik.querylocation.ui.BaseBindingActivity
import com.drarevik.widget.listview.BaseListAdapter
import com.drarevik.widget.listview.BaseViewHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 选择文章分类，点击分类进入该分类的文章列表。
 */
class SelectNewsCategoryActivity :
    BaseBindingActivity<SelectNewsCategoryViewModel, SelectNewsCategoryActivityBinding>() {

    private inner class CategoryAdapter(context: Context) : BaseListAdapter<ArticleCategory>(context) {

        override fun createViewHolder(position: Int): BaseViewHolder<ArticleCategory> {
            return object : BaseViewHolder<ArticleCategory>() {

                private var nameView: TextView? = null

                override fun onBind(item: ArticleCategory, position: Int) {
                    // nameView is set in createView, which must run before onBind for the !! to
                    // hold.
                    nameView!!.text = item.name
                }

                override fun createView(): View {
                    val view = View.inflate(context, android.R.layout.simple_list_item_1, null)
                    nameView = view.findViewById(android.R.id.text1)
                    return view
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.select_news_category_activity

    override fun getViewModelClass(): Class<SelectNewsCategoryViewModel> = SelectNewsCategoryViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        binding.viewModel = viewModel
        val adapter = CategoryAdapter(this)
        binding.listView.adapter = adapter
        binding.listView.setOnItemClickListener { _, _, position, _ ->
            viewModel.categories.value?.getOrNull(position)?.let {
                // A category without an id opens the article list for id 0.
                ActivityNavigator.openArticleList(this, it.id ?: 0)
            }
        }
        viewModel.categories.observe(this, Observer {
            // Null is skipped, so the rows stay empty until the first successful load.
            if (it != null) adapter.refresh(it)
        })
        viewModel.loadCategories()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    // An article confirmed in the detail screen closes the category list too
    @Subscribe
    fun onEvent(article: Article) {
        // @Subscribe sets no thread mode here, so EventBus uses its default and delivers on the
        // posting thread; finish runs on that thread.
        finish()
    }
}
