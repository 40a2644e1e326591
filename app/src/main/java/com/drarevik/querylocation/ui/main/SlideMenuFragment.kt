package com.drarevik.querylocation.ui.main

import android.os.Bundle
import androidx.lifecycle.Observer
import com.drarevik.querylocation.R
import com.drarevik.querylocation.databinding.SlideMenuFragmentBinding
import com.drarevik.querylocation.ui.BaseBindingFragment
import com.drarevik.querylocation.ui.common.LoadingDialog

class SlideMenuFragment : BaseBindingFragment<SlideMenuViewModel, SlideMenuFragmentBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.slide_menu_fragment
    }

    override fun getViewModelClass(): Class<SlideMenuViewModel> {
        return SlideMenuViewModel::class.java
    }

    /**
     * Created on first use; requireActivity needs the fragment to be attached at that point.
     */
    private val loadDialog: LoadingDialog by lazy { LoadingDialog(requireActivity()) }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.viewModel = viewModel
        // Bound to the view lifecycle so it stops when the view is destroyed. Only true shows the
        // dialog; false or null dismisses it.
        viewModel.loadingState.observe(viewLifecycleOwner, Observer {
            if (it == true) {
                loadDialog.show()
            } else {
                loadDialog.dismiss()
            }
        })
    }

    override fun onDestroyView() {
        // The observer ends with the view, so a dialog it showed is closed here.
        loadDialog.dismiss()
        super.onDestroyView()
    }


    fun reload() {
        viewModel.refreshUiState()
    }
}
