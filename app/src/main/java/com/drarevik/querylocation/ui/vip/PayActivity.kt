/*
 * Membership purchase screen: goods loaded by PayViewModel fill a RecyclerView, and tapping a row
 * makes it the checked item and updates the price text. The pay button opens PaymentMethodDialog,
 * whose choice becomes viewModel.createOrder. From there the view model drives the flow through
 * events: an order event starts payment with this activity, a vip-opened event closes the screen,
 * and a pay-failed event shows a blocking dialog that closes it. The loading LiveData shows or
 * hides one lazily created loading dialog.
 */
package com.drarevik.querylocation.ui.vip

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drarevik.querylocation.R
import com.drarevik.querylocation.data.entity.Goods
import com.drarevik.querylocation.databinding.PayActivityBinding
import com.drarevik.querylocation.databinding.VipGoodsItemBinding
import com.drarevik.querylocation.entity.EventObserver
import com.drarevik.querylocation.ui.BaseBindingActivity
import com.drarevik.querylocation.ui.common.LoadingDialog
import com.drarevik.querylocation.widget.DialogBuilder

class PayActivity : BaseBindingActivity<PayViewModel, PayActivityBinding>() {

    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(this)
    }

    override fun getLayoutId() = R.layout.pay_activity

    /**
     * The dialog cannot be cancelled, so the user must pick a button; only the negative one runs
     * the default back behaviour and leaves the screen.
     */
    override fun onBackPressed() {
        DialogBuilder(this)
            .setTitle("名额仅剩下不足1%")
            .setContent("当前限时特惠中，现在支付解锁全部会员专属黑科技功能")
            .setCancelable(false)
            .setNegativeButton("离开") {
                super.onBackPressed()
            }
            .setPositiveButton("留下开通", null)
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.viewModel = viewModel

        viewModel.loading.observe(this) {
            if (it) {
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
            }
        }

        binding.goodsList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.goodsList.adapter = GoodsAdapter()

        viewModel.goodsList.observe(this) {
            // The pay area stays hidden while there are no goods, so an order cannot be started on
            // an empty list.
            binding.layoutPay.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
        }

        viewModel.loadGoods()

        viewModel.orderEvent.observe(this, EventObserver {
            // Each order emitted by the view model goes straight back to payOrder with this
            // activity as the host.
            viewModel.payOrder(this, it)
        })

        viewModel.vipOpenedEvent.observe(this, EventObserver {
            finish()
        })

        viewModel.payFailedEvent.observe(this, EventObserver {
            DialogBuilder(this)
                .setContent("支付结果查询失败，如确认已支付，请重新登录后查看会员状态。如未成功开通会员，请通过意见反馈向我们的客服反映情况，客服会24小时内处理，请耐心等候。")
                .setPositiveButton(getString(R.string.ok)) {
                    finish()
                }
                .setCancelable(false)
                .show()
        })

        binding.payText.setOnClickListener {
            PaymentMethodDialog(this) {
                viewModel.createOrder(it)
            }.show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Coming back to the screen always hides the loading dialog, whatever loading state the
        // view model left behind.
        viewModel.loading.value = false
    }

    override fun isTitleBarVisible() = true

    override fun isBackEnabled() = false

    override fun getViewModelClass() = PayViewModel::class.java

    companion object {
        /**
         * Binding adapter for the "goods" attribute: it ignores the list it receives and only
         * redraws the existing GoodsAdapter, which reads the list from the view model; a
         * RecyclerView with another adapter is left unchanged.
         */
        @JvmStatic
        @BindingAdapter("goods", requireAll = false)
        fun updateAdapter(
            recyclerView: RecyclerView,
            data: List<Goods>
        ) {
            (recyclerView.adapter as? GoodsAdapter)?.notifyDataSetChanged()
        }
    }

    private inner class GoodsAdapter : RecyclerView.Adapter<GoodsViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsViewHolder {
            val itemBinding = VipGoodsItemBinding.inflate(layoutInflater, parent, false)
            // The listener is set once per holder but reads the goods bound at click time, so a
            // recycled holder still selects the item it currently shows.
            itemBinding.root.setOnClickListener {
                viewModel.goodsList.value?.forEach {
                    // Walks the whole list so that only items with the tapped id stay checked, for
                    // example tapping id 2 in [1, 2, 3] unchecks 1 and 3 and sets the price text
                    // to item 2's current price.
                    it.checked = it.id == itemBinding.goods!!.id
                    if (it.checked) {
                        viewModel.priceText.value = "￥${it.getNowPrice()}"
                    }
                }
                notifyDataSetChanged()
            }
            return GoodsViewHolder(itemBinding)
        }

        override fun onBindViewHolder(holder: GoodsViewHolder, position: Int) {
            holder.goodsBinding.tvOriginPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            // The non-null assertion relies on getItemCount returning 0 when the list is null, so
            // no row is bound in that case.
            val item = viewModel.goodsList.value!![position]
            holder.goodsBinding.goods = item
            // Selected state on the background and name views is what marks the checked item
            // visually.
            holder.goodsBinding.tvBg.isSelected = item.checked
            holder.goodsBinding.tvName.isSelected = item.checked
            holder.goodsBinding.executePendingBindings()
        }

        override fun getItemCount() = viewModel.goodsList.value?.size ?: 0
    }

    private class GoodsViewHolder(
        val goodsBinding: VipGoodsItemBinding
    ) : RecyclerView.ViewHolder(goodsBinding.root)

}
