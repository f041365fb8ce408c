/*
 * Shows permission prompts and reports the outcome through a Callback with onGranted or onCancel.
 * Each entry point reads a per-permission agreement flag from SPUtil, keyed by
 * permissionItem.name. If the user has not agreed, or the system has not granted the permission,
 * an EZDialog explains the request, and a positive tap runs a PermissionX request.
 * requestPermission stores its dialog in the companion field so repeated calls do not stack
 * dialogs. requestPermissionOrExplain chooses its flow from the agreement flag and from the
 * overlay permission. Every flow casts the activity to FragmentActivity.
 */
package com.ys7.ezm.util

import android.app.Activity
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
import com.ys7.ezm.R
import com.ys7.ezm.ui.widget.EZDialog
import com.ys7.ezm.ui.widget.FloatRequestDialog

class PermissionDialog {
    companion object {
        /**
         * Holds only the dialog shown by requestPermission. Its dismiss listener clears the field,
         * and the field is used as a guard against showing a second dialog.
         */
        private var dialog: EZDialog? = null

        fun getDialog(): EZDialog? {
            return dialog
        }

        fun setDialog(dialog: EZDialog?) {
            this.dialog = dialog
        }

        /**
         * This variant cannot be cancelled and is not stored in the dialog field, so
         * requestPermission's guard does not see it and repeated calls can stack.
         */
        fun showRationaleDialog(
            activity: Activity,
            permissionItem: EzmPermissionItem,
            callback: Callback?
        ) {
            // The flag is written as soon as the positive button is tapped, even if the system
            // request is later denied.
            val isAgree = SPUtil.getBoolean(permissionItem.name, false)
            // Both checks are needed: if the flag is true but the permission was since revoked,
            // the dialog is shown again.
            if (isAgree && PermissionX.isGranted(activity, permissionItem.androidName)) {
                //有权限，同意过，回调
                callback?.onGranted()
            } else {
                val dialog = EZDialog.Builder(activity)
                    .setTitle(permissionItem.dialogTitle)
                    .setMessage(permissionItem.description + "。您可以在「我的-设置-系统权限」管理中随时关闭权限")
                    .setCancelable2(false)
                    .setNegativeButtonRes(R.string.ezm_disagree) { dialog2: DialogInterface?, which: Int ->
                        callback?.onCancel()
                    }
                    .setPositiveButtonRes(R.string.ezm_ok) { dialog2: DialogInterface?, which: Int ->
                        SPUtil.putBoolean(permissionItem.name, true)
                        // The cast throws ClassCastException if the activity is not a
                        // FragmentActivity.
                        PermissionX.init(activity as FragmentActivity)
                            .permissions(permissionItem.androidName)
                            .onForwardToSettings { scope: ForwardScope, deniedList: List<String?>? ->
                                callback?.onCancel()
                                // Here the caller gets onCancel before the app details settings
                                // page is opened.
                                RomUtils.openAppDetailsSettings(activity)
                            }.request { allGranted: Boolean, grantedList: List<String?>?, deniedList: List<String?>? ->
                                if (allGranted) {
                                    callback?.onGranted()
                                } else {
                                    callback?.onCancel()
                                }
                            }
                    }
                    .create()
                dialog.show()
            }
        }

        fun requestPermission(
            activity: Activity,
            permissionItem: EzmPermissionItem,
            callback: Callback?
        ) {
            // While a dialog is already showing, the call returns without invoking the callback,
            // so the caller gets neither onGranted nor onCancel.
            if (getDialog() != null && getDialog()!!.isShowing) {
                return
            }
            val hasPermission = PermissionX.isGranted(activity, permissionItem.androidName)
            val isAgree = SPUtil.getBoolean(permissionItem.name, false)
            if (isAgree && hasPermission) {
                //有权限，同意过，回调
                callback?.onGranted()
            } else {
                val dialog = EZDialog.Builder(activity)
                    .setTitle(permissionItem.dialogTitle)
                    .setMessage(permissionItem.description + "。您可以在「我的-设置-系统权限」管理中随时关闭权限")
                    .setNegativeButtonRes(R.string.ezm_disagree) { dialog2: DialogInterface?, which: Int ->
                        callback?.onCancel()
                    }
                    .setPositiveButtonRes(
                        R.string.ezm_agree
                    ) { dialog2: DialogInterface?, which: Int ->
                        SPUtil.putBoolean(permissionItem.name, true)
                        PermissionX.init(activity as FragmentActivity)
                            .permissions(permissionItem.androidName)
                            .onForwardToSettings { scope: ForwardScope, deniedList: List<String?>? ->
                                RomUtils.openAppDetailsSettings(activity)
                            }.request { allGranted: Boolean, grantedList: List<String?>?, deniedList: List<String?>? ->
                                if (allGranted) {
                                    callback?.onGranted()
                                } else {
                                    callback?.onCancel()
                                }
                            }
                    }.setOnDismissListener2 {
                        // Clearing the field once the dialog is dismissed lets the next call show
                        // a new dialog.
                        setDialog(null)
                    }
                    .create()
                // The dialog is stored before it is shown, so the guard is already in place once
                // it appears.
                setDialog(dialog)
                getDialog()?.show()
            }
        }

        /**
         * Unlike the other two methods, this one does not check the current grant state before
         * deciding. When the flag is already set, it skips its own dialog and goes straight to
         * PermissionX.
         */
        fun requestPermissionOrExplain(
            activity: Activity,
            permissionItem: EzmPermissionItem,
            callback: Callback?
        ) {
            val isAgree = SPUtil.getBoolean(permissionItem.name, false)
            if (!isAgree) {
                val hasWindowPermission =
                    PermissionUtil.getInstance().canDrawOverlays(activity)
                // With overlay permission, an EZDialog asks first, and FloatRequestDialog appears
                // only if PermissionX asks for a reason. Without it, explainReasonBeforeRequest
                // shows FloatRequestDialog before the system prompt.
                if (hasWindowPermission) {
                    EZDialog.Builder(activity)
                        .setTitle(permissionItem.dialogTitle)
                        .setMessage(permissionItem.description + "。您可以在「我的-设置-系统权限」管理中随时关闭权限")
                        .setNegativeButtonRes(R.string.ezm_disagree) { dialog: DialogInterface?, which: Int ->
                            callback?.onCancel()
                        }
                        .setPositiveButtonRes(R.string.ezm_agree) { dialog: DialogInterface?, which: Int ->
                            SPUtil.putBoolean(permissionItem.name, true)
                            PermissionX.init(activity as FragmentActivity)
                                .permissions(permissionItem.androidName)
                                .onExplainRequestReason { scope: ExplainScope, deniedList: List<String?>? ->
                                    scope.showRequestReasonDialog(FloatRequestDialog(activity))
                                }.request { allGranted: Boolean, grantedList: List<String?>?, deniedList: List<String?>? ->
                                    if (allGranted) {
                                        SPUtil.putBoolean(permissionItem.name, true)
                                        callback?.onGranted()
                                    } else {
                                        callback?.onCancel()
                                    }
                                }
                        }.create().show()
                } else {
                    PermissionX.init(activity as FragmentActivity)
                        .permissions(permissionItem.androidName)
                        .explainReasonBeforeRequest()
                        .onExplainRequestReason { scope: ExplainScope, deniedList: List<String?>?, beforeRequest: Boolean ->
                            val dialog = FloatRequestDialog(activity)
                            scope.showRequestReasonDialog(dialog)
                        }.request { allGranted: Boolean, grantedList: List<String?>?, deniedList: List<String?>? ->
                            if (allGranted) {
                                // In this branch the flag is written only on success, so after a
                                // denial the next call takes the first-time path again.
                                SPUtil.putBoolean(permissionItem.name, true)
                                callback?.onGranted()
                            } else {
                                callback?.onCancel()
                            }
                        }
                }
            } else {
                // The user agreed earlier; the explanation dialog comes before the system request.
                PermissionX.init(activity as FragmentActivity)
                    .permissions(permissionItem.androidName)
                    .explainReasonBeforeRequest()
                    .onExplainRequestReason { scope: ExplainScope, deniedList: List<String?>?, beforeRequest: Boolean ->
                        val dialog = FloatRequestDialog(activity)
                        scope.showRequestReasonDialog(dialog)
                    }.request { allGranted: Boolean, grantedList: List<String?>?, deniedList: List<String?>? ->
                        if (allGranted) {
                            SPUtil.putBoolean(permissionItem.name, true)
                            callback?.onGranted()
                        } else {
                            callback?.onCancel()
                        }
                    }
            }
        }

    }

    /**
     * Receives the result of a prompt flow; most paths end in exactly one of these two calls.
     */
    interface Callback {
        fun onGranted()
        fun onCancel()
    }
}
