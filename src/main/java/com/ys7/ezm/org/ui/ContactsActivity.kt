/*
 * Hosts OrgHomeTabFragment inside the flContainer of the contact layout, and start launches it
 * from any Context.
 */
package com.ys7.ezm.org.ui

import android.content.Context
import android.content.Intent

import com.ys7.ezm.org.R
import com.ys7.ezm.ui.base.YsBaseActivity

import kotlin.jvm.JvmStatic

class ContactsActivity : YsBaseActivity() {

    override fun provideLayoutId(): Int {
        return R.layout.ezm_org_activity_contact
    }

    override fun initData() {

    }

    override fun initView() {
        // A new fragment instance is created each time initView runs.
        showFragment(R.id.flContainer, OrgHomeTabFragment())
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, ContactsActivity::class.java))
        }
    }
}
