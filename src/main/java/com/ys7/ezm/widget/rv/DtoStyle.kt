/*
 * Links a DTO class to its layout and holder class, and its position in the styles list is the
 * view type.
 */
package com.ys7.ezm.widget.rv

import kotlin.reflect.KClass

data class DtoStyle(var dtoClazz: KClass<out BaseDto<*>>, var layoutId: Int, var holderClazz: KClass<out BaseHolder<out BaseDto<*>>>)
