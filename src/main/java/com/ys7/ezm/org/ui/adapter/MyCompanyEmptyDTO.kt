/*
 * Marks the empty company list row; MyCompanyEmptyHolder never reads its string.
 */
package com.ys7.ezm.org.ui.adapter

import com.ys7.ezm.widget.rv.BaseDto

class MyCompanyEmptyDTO(value: String) : BaseDto<String>(value)
