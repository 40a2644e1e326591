package com.drarevik.querylocation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * A fragment whose view is the data binding of getLayoutId, with a view model of
 * getViewModelClass that follows this fragment's lifecycle. The view model exists from onCreate,
 * the binding from onCreateView.
 */
abstract class BaseBindingFragment<VM : BaseViewModel, B : ViewDataBinding> : Fragment() {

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
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val b = DataBindingUtil.inflate<B>(inflater, getLayoutId(), container, false)
        bindingHolder = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // LiveData in the layout is observed only while the view exists.
        binding.lifecycleOwner = viewLifecycleOwner
    }
}
