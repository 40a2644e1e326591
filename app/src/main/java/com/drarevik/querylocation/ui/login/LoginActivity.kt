/*
 * Hosts the login screen, binds it to LoginViewModel and blocks back navigation while a login
 * request is in flight. When the view model fires its success event, the activity posts a login
 * action string on the default EventBus and then closes.
 */
package com.drarevik.querylocation.ui.login

import android.os.Bundle
import com.drarevik.querylocation.R
import com.drarevik.querylocation.databinding.LoginActivityBinding
import com.drarevik.querylocation.entity.EventObserver
import com.drarevik.querylocation.ui.BaseBindingActivity
import org.greenrobot.eventbus.EventBus

class LoginActivity: BaseBindingActivity<LoginViewModel, LoginActivityBinding>() {
  override fun getLayoutId(): Int = R.layout.login_activity

  override fun getViewModelClass(): Class<LoginViewModel> = LoginViewModel::class.java

  override fun isImmersive(): Boolean {
    return true
  }

  override fun isDarkStatusBar(): Boolean {
    return false
  }

  override fun onBackPressed() {
    // Ignore back while a login request is running
    if(viewModel.loading.value == true) return;

    super.onBackPressed()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding.setViewModel(viewModel)

    viewModel.loginSuccessEvent.observe(this, EventObserver{
      // Subscribers on the default bus receive this plain string as the login signal.
      EventBus.getDefault().post("nvv.location.ACTION_ON_LOGIN")
      finish()
    })
  }

}
