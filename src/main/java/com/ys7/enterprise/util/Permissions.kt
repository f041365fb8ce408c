/*
 * Groups app features that need a system permission under four permission kinds. Each entry
 * carries a display title, an explanatory text, an icon resource and the list of EzmPermissionItem
 * values that depend on that permission.
 */
package com.ys7.enterprise.util

import com.ys7.enterprise.R
import com.ys7.ezm.util.EzmPermissionItem

//权限
enum class Permissions(val title: String, val description: String, val drawable: Int, val items: List<EzmPermissionItem>) {
    Microphone("「麦克风」权限",
            "使用麦克风以提供音频通话功能，你可以设置是否允许以下功能使用该权限，或者前往系统设置更改对示例会议的授权",
            R.drawable.ic_auth_microphone,
            listOf(EzmPermissionItem.MicrophoneMeeting)
    ),

    /**
     * Camera maps to seven items, the most of any entry, so turning the camera permission off can
     * affect every one of these features.
     */
    Camera("「相机」权限",
            "使用相机以提供视频通话功能，你可以设置是否允许以下功能使用该权限，或者前往系统设置更改对示例会议的授权",
            R.drawable.ic_auth_camera,
            listOf(EzmPermissionItem.CameraPre,
                    EzmPermissionItem.CameraMeeting,
                    EzmPermissionItem.CameraBeauty,
                    EzmPermissionItem.CameraScan,
                    EzmPermissionItem.CameraAvatar,
                    EzmPermissionItem.CameraCert,
                    EzmPermissionItem.CameraIdentity)
    ),

    /**
     * Storage maps to four items.
     */
    Storage("「存储」权限",
            "使用存储以访问设备上的照片和文件功能，你可以设置是否允许以下功能使用该权限，或者前往系统设置更改对示例会议的授权",
            R.drawable.ic_auth_storage,
            listOf(EzmPermissionItem.StorageAvatar,
                    EzmPermissionItem.StorageCert,
                    EzmPermissionItem.StorageShare,
                    EzmPermissionItem.StorageIdentityCert)
    ),

    /**
     * The floating-window permission is described as serving screen sharing, and FloatShare is its
     * only item.
     */
    Float("「悬浮窗」权限",
            "使用悬浮窗以提供屏幕共享功能，你可以设置是否允许以下功能使用该权限，或者前往系统设置更改对示例会议的授权",
            R.drawable.ic_auth_float,
            listOf(EzmPermissionItem.FloatShare)
    )
}
