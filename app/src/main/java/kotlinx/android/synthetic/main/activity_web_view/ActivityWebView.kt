package kotlinx.android.synthetic.main.activity_web_view

import android.app.Activity
import android.webkit.WebView
import android.widget.ProgressBar
import com.drarevik.querylocation.R
import com.drarevik.querylocation.widget.TitleBar

// The views of layout activity_web_view, looked up in the activity that shows it.

val Activity.titleBar: TitleBar
    get() = findViewById(R.id.titleBar)

val Activity.webView: WebView
    get() = findViewById(R.id.webView)

val Activity.progressBar: ProgressBar
    get() = findViewById(R.id.progressBar)
