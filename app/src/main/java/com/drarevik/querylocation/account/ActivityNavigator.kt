/*
 * Starts the app's screens from one place. Each open method builds an explicit Intent for one
 * activity, adds extras under the KEY_ constants, and passes it to one of the guard methods at the
 * bottom. Those guards look up the target class name in AppHolder and start the activity only when
 * getActivity returns null for it. A request for a screen that is already registered is therefore
 * dropped, together with its extras. openMain is the exception: it starts MainActivity with no
 * check and then calls AppHolder.finishAllWithout with MainActivity's name.
 */
package com.drarevik.querylocation.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.amap.api.maps.model.LatLng
import com.drarevik.common.base.AppHolder
import com.drarevik.querylocation.data.entity.Article
import com.drarevik.querylocation.data.entity.LocationTarget
import com.drarevik.querylocation.data.entity.ObserverObserved
import com.drarevik.querylocation.ui.add.AddActivity
import com.drarevik.querylocation.ui.common.WebViewActivity
import com.drarevik.querylocation.ui.feedback.FeedbackActivity
import com.drarevik.querylocation.ui.location.PhotoLocationActivity
import com.drarevik.querylocation.ui.location.ViewLocationActivity
import com.drarevik.querylocation.ui.location.news.ArticleDetailActivity
import com.drarevik.querylocation.ui.location.news.ArticleListActivity
import com.drarevik.querylocation.ui.location.news.ArticleLocationHelpActivity
import com.drarevik.querylocation.ui.location.news.LocationTargetActivity
import com.drarevik.querylocation.ui.location.news.NewsLocationActivity
import com.drarevik.querylocation.ui.location.news.SelectNewsCategoryActivity
import com.drarevik.querylocation.ui.login.LoginActivity
import com.drarevik.querylocation.ui.main.EditObservedActivity
import com.drarevik.querylocation.ui.main.MainActivity
import com.drarevik.querylocation.ui.msg.MsgActivity
import com.drarevik.querylocation.ui.path.PathActivity
import com.drarevik.querylocation.ui.splash.SplashAdActivity
import com.drarevik.querylocation.ui.vip.PayActivity
import com.drarevik.querylocation.ui.vip.VipOwnActivity

object ActivityNavigator {

    /**
     * The receiving activities must read extras back under these same strings. openLogin defaults
     * its type extra to 0, which is neither TYPE_FIRST nor TYPE_SECOND.
     */
    const val KEY_ADDRESS = "address"
    const val KEY_ARTICLE = "article"
    const val KEY_CATEGORY_ID = "category_id"
    const val KEY_HINT_TEXT = "hint_text"
    const val KEY_LATLNG = "latlng"
    const val KEY_LOCATION_TARGET = "location_target"
    const val KEY_MY_AUTH_LIST = "my_auth_list"
    const val KEY_OBSERVER_OBSERVED = "observer_observed"
    const val KEY_TITLE = "title"
    const val KEY_TRIAL_ENTRY = "trial_entry"
    const val KEY_TYPE = "type"
    const val TYPE_FIRST = 1
    const val TYPE_SECOND = 2

    fun openAdd(context: Context) {
        startActivityIfNotRunning(context, AddActivity::class.java)
    }

    fun openArticleDetail(context: Context, article: Article) {
        val intent = Intent(context, ArticleDetailActivity::class.java)
        // If ArticleDetailActivity is already registered in AppHolder, this article is never
        // delivered: the guard skips the start rather than updating the open screen.
        intent.putExtra(KEY_ARTICLE, article)
        startIntentIfNotRunning(context, intent)
    }

    fun openArticleList(context: Context, cateId: Int) {
        val intent = Intent(context, ArticleListActivity::class.java)
        intent.putExtra(KEY_CATEGORY_ID, cateId)
        startIntentIfNotRunning(context, intent)
    }

    fun openArticleLocationHelp(context: Context) {
        startActivityIfNotRunning(context, ArticleLocationHelpActivity::class.java)
    }

    fun openEditObserved(context: Context, observerObserved: ObserverObserved) {
        val intent = Intent(context, EditObservedActivity::class.java)
        intent.putExtra(KEY_OBSERVER_OBSERVED, observerObserved)
        startIntentIfNotRunning(context, intent)
    }

    fun openFeedback(context: Context) {
        startActivityIfNotRunning(context, FeedbackActivity::class.java)
    }

    fun openLocationTarget(context: Context, target: LocationTarget) {
        val intent = Intent(context, LocationTargetActivity::class.java)
        // The extra holds whatever toParcelable returns, not the LocationTarget itself, so the
        // receiver reads it back as that type.
        intent.putExtra(KEY_LOCATION_TARGET, target.toParcelable())
        startIntentIfNotRunning(context, intent)
    }

    fun openLogin(context: Context, type: Int = 0) {
        val intent = Intent(context, LoginActivity::class.java)
        intent.putExtra(KEY_TYPE, type)

        // A non-activity context needs a new task to start an activity
        if (context !is Activity) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        startIntentIfNotRunning(context, intent)
    }

    fun openMain(context: Context) {
        Intent(context, MainActivity::class.java).apply {
            // A non-activity context needs a new task to start an activity
            if (context !is Activity) {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }

            // Unlike the other open methods, this one has no running check, so MainActivity is
            // started even when one already exists. finishAllWithout is called only after the
            // start request.
            context.startActivity(this)
            AppHolder.getInstance().finishAllWithout(MainActivity::class.java.name)
        }
    }

    fun openMsg(context: Context) {
        startActivityIfNotRunning(context, MsgActivity::class.java)
    }

    fun openNewsLocation(context: Context) {
        startActivityIfNotRunning(context, NewsLocationActivity::class.java)
    }

    fun openPath(context: Context, observerObserved: ObserverObserved) {
        val intent = Intent(context, PathActivity::class.java)
        intent.putExtra(KEY_OBSERVER_OBSERVED, observerObserved)
        startIntentIfNotRunning(context, intent)
    }

    fun openPay(context: Context) {
        startActivityIfNotRunning(context, PayActivity::class.java)
    }

    fun openPhotoLocation(context: Context) {
        startActivityIfNotRunning(context, PhotoLocationActivity::class.java)
    }

    fun openSelectNewsCategory(context: Context) {
        startActivityIfNotRunning(context, SelectNewsCategoryActivity::class.java)
    }

    fun openSplashAd(context: Context) {
        startActivityIfNotRunning(context, SplashAdActivity::class.java)
    }

    fun openViewLocation(context: Context, latLng: LatLng) {
        val intent = Intent(context, ViewLocationActivity::class.java)
        intent.putExtra(KEY_LATLNG, latLng)
        startIntentIfNotRunning(context, intent)
    }

    fun openVipOwn(context: Context) {
        startActivityIfNotRunning(context, VipOwnActivity::class.java)
    }

    fun openWebView(context: Context, url: String, title: String) {
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra(KEY_TITLE, title)
        // The URL goes under the literal key url, which has no constant, so the receiver must use
        // that exact string.
        intent.putExtra("url", url)
        startIntentIfNotRunning(context, intent)
    }

    fun isMainActivityRunning(): Boolean {
        // Returns true whenever AppHolder returns an activity for MainActivity's class name, so it
        // reflects only what AppHolder has registered.
        return AppHolder.getInstance().getActivity(MainActivity::class.java.name) != null
    }

    fun startIntentIfNotRunning(context: Context, intent: Intent) {
        // component is null for an intent built without a target class, and such an intent is
        // never started here. The open methods always set a component.
        val className = intent.component?.className
        if (className != null && AppHolder.getInstance().getActivity(className) == null) {
            context.startActivity(intent)
        }
    }

    fun startActivityIfNotRunning(context: Context, cls: Class<*>) {
        // Applies the same guard as startIntentIfNotRunning but builds a bare Intent with no
        // extras or flags, so it suits only screens that take no arguments.
        if (AppHolder.getInstance().getActivity(cls.name) == null) {
            context.startActivity(Intent(context, cls))
        }
    }

    fun startActivityForResultIfNotRunning(
        activity: Activity,
        intent: Intent,
        requestCode: Int
    ) {
        // The result comes back to this activity under requestCode. If the target is already
        // registered, nothing starts, and no result arrives for this call.
        val className = intent.component?.className
        if (className != null && AppHolder.getInstance().getActivity(className) == null) {
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
