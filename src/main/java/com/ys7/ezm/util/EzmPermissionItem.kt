/*
 * Lists each place where the app asks for a permission, pairing the Android permission name with
 * the text shown for it: a short feature title, a dialog title, a description of what allowing
 * enables, and an apply label. Several entries share one Android permission: seven use CAMERA and
 * four use READ_EXTERNAL_STORAGE. An entry therefore identifies a feature rather than a
 * permission.
 */
package com.ys7.ezm.util

/**
 * 权限申请项
 */
enum class EzmPermissionItem(
    val androidName: String, val title: String, val dialogTitle: String, val description: String,
    val apply: String
) {

    /**
     * The only entry for RECORD_AUDIO.
     */
    MicrophoneMeeting(
        android.Manifest.permission.RECORD_AUDIO, "会中通话",
        "「会中通话」申请您的麦克风权限",
        "允许后，你可以在会中打开麦克风音频通话",
        "允许使用「麦克风」"
    ),
    CameraPre(
        android.Manifest.permission.CAMERA, "会前设置",
        "「会前设置」申请您的相机权限",
        "允许后，你可以在会前打开相机视频通话",
        "允许使用「相机」"
    ),

    CameraMeeting(
        android.Manifest.permission.CAMERA,
        "会中视频",
        "「会中视频」申请您的相机权限",
        "允许后，你可以在会中打开相机视频通话",
        "允许使用「相机」"
    ),

    CameraBeauty(
        android.Manifest.permission.CAMERA,
        "设置美颜",
        "「设置美颜」申请您的相机权限",
        "允许后，你可以在美颜设置页打开相机设置美颜效果",
        "允许使用「相机」"
    ),

    CameraScan(
        android.Manifest.permission.CAMERA,
        "扫一扫",
        "「扫一扫」申请您的相机权限",
        "允许后，你可以在扫一扫页面使用扫码功能",
        "允许使用「相机」"
    ),

    CameraAvatar(
        android.Manifest.permission.CAMERA,
        "我的-上传头像",
        "「我的-上传头像」申请您的相机权限",
        "允许后，你可以在我的页面进行头像上传",
        "允许使用「相机」"
    ),

    CameraCert(
        android.Manifest.permission.CAMERA,
        "企业认证",
        "「企业认证」申请您的相机权限",
        "允许后，你可以在企业认证页面上传营业执照、工作证明",
        "允许使用「相机」"
    ),

    CameraIdentity(
        android.Manifest.permission.CAMERA,
        "实人认证",
        "「实人认证」申请您的相机权限",
        "允许后，你可以在实人认证页面进行摄像头采集认证",
        "允许使用「相机」"
    ),

    /**
     * Every storage entry requests READ_EXTERNAL_STORAGE. Some share a title with a camera entry
     * where one feature can use either source, as CameraCert and StorageCert do.
     */
    StorageAvatar(
        android.Manifest.permission.READ_EXTERNAL_STORAGE,
        "上传头像",
        "「上传头像」申请您的存储权限",
        "允许后，你可以在我的页面选择相册图片作为头像",
        "允许使用「存储」"
    ),

    StorageCert(
        android.Manifest.permission.READ_EXTERNAL_STORAGE,
        "企业认证",
        "「企业认证」申请您的存储权限",
        "允许后，你可以在企业认证页面上传营业执照、工作证明",
        "允许使用「存储」"
    ),

    StorageShare(
        android.Manifest.permission.READ_EXTERNAL_STORAGE,
        "共享图片",
        "「共享图片」申请您的存储权限",
        "允许后，你可以从相册选择图片共享给会中的其他人",
        "允许使用「存储」"
    ),

    StorageIdentityCert(
        android.Manifest.permission.READ_EXTERNAL_STORAGE,
        "实人认证",
        "「实人认证」申请您的存储权限",
        "允许后，你可以从相册选择图片进行实人认证",
        "允许使用「存储」"
    ),

    /**
     * Uses SYSTEM_ALERT_WINDOW; FloatRequestDialog builds its title and message from this entry.
     */
    FloatShare(
        android.Manifest.permission.SYSTEM_ALERT_WINDOW,
        "屏幕共享",
        "「屏幕共享」申请您的悬浮窗权限",
        "允许后，你可以在会中共享你的屏幕",
        "允许使用「悬浮窗」"
    )

}
