/*
 * Holds the avatar string as LiveData that is created on first access. Each open method starts
 * PersonalActivity, SetsActivity, MyCompanyActivity or AboutActivity from the given activity.
 */
package com.ys7.enterprise.ui.fragment

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ys7.enterprise.ui.AboutActivity
import com.ys7.enterprise.ui.PersonalActivity
import com.ys7.ezm.org.ui.MyCompanyActivity
import com.ys7.ezm.ui.SetsActivity

class MineViewModel : ViewModel(){
    val avatar by lazy { MutableLiveData<String>() }

    fun openSettings(activity: Activity) {
        SetsActivity.launch(activity)
    }

    fun openPersonal(activity: Activity) {
        PersonalActivity.start(activity)
    }

    fun openCompany(activity: Activity) {
        MyCompanyActivity.start(activity)
    }

    fun openAbout(activity: Activity) {
        AboutActivity.start(activity)
    }
}
