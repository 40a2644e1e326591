package com.drarevik.querylocation.ui.splash

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.drarevik.querylocation.R
import com.drarevik.querylocation.account.ActivityNavigator

/**
 * The launcher: logs a returning user in again with the stored token, then opens the main screen
 * whatever the outcome.
 */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        ViewModelProvider(this).get(SplashViewModel::class.java).checkAutoLogin {
            ActivityNavigator.openMain(this)
            finish()
        }
    }
}
