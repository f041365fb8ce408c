package com.ys7.ezm.ui.base;

import com.ys7.ezm.widget.rv.BaseDto;

/**
 * A row of a YsBaseAdapter: the Kotlin BaseDto, with its value read as data, plus an input check.
 */
public class YsBaseDto<T> extends BaseDto<T> {

    public YsBaseDto(T data) {
        super(data);
    }

    public T getData() {
        return getValue();
    }

    public void setData(T data) {
        setValue(data);
    }

    /**
     * Rows that take input throw with a message for the user when it is not valid.
     */
    public void checkParam() throws Exception {
    }
}
