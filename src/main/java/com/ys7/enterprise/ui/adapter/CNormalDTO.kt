package com.ys7.enterprise.ui.adapter

import com.ys7.ezm.widget.rv.BaseDto

/**
 * 普通文字
 */
class CNormalDTO(value: String) : BaseDto<String>(value)
