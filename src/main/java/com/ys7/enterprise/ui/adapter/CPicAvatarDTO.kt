/*
 * Wraps the image string that CPicAvatarHolder passes to Glide.
 */
package com.ys7.enterprise.ui.adapter

import com.ys7.ezm.widget.rv.BaseDto

class CPicAvatarDTO(value: String) : BaseDto<String>(value)
