package com.drarevik.querylocation.ui

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider

/**
 * A screen whose content is the data binding of getLayoutId, with a view model of
 * getViewModelClass that follows this activity's lifecycle. Both exist once onCreate has run.
 */
abstract class BaseBindingActivity<VM : BaseViewModel, B : ViewDataBinding> : BaseActivity() {

    private var viewModelHolder: VM? = null
    private var bindingHolder: B? = null

    val viewModel: VM
        get() = viewModelHolder!!

    val binding: B
        get() = bindingHolder!!

    abstract fun getLayoutId(): Int

    abstract fun getViewModelClass(): Class<VM>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val vm = ViewModelProvider(this).get(getViewModelClass())
        viewModelHolder = vm
        lifecycle.addObserver(vm)
        val b = DataBindingUtil.setContentView<B>(this, getLayoutId())
        b.lifecycleOwner = this
        bindingHolder = b
    }
}
