/*
 * Callback contract with one hook per settings entry, each given the Activity that triggered it so
 * the implementer can act from there.
 */
package com.ys7.ezm.strategy

import android.app.Activity

interface ApplicationAction {

    fun onScan(activity: Activity)

    fun onSharedList(activity: Activity)

    fun onCollectionList(activity: Activity)

    fun onPermissionList(activity: Activity)

    fun onCertificate(activity: Activity)

    fun onAuthorization(activity: Activity)

    fun onProtection(activity: Activity)

    fun onRevokePolicy(activity: Activity)

}
