package com.ys7.ezm.ui.base;

/**
 * Binds a row class to its layout and its holder class (built through a (View, Context)
 * constructor).
 */
public class YsDtoStyle {
    private final Class<? extends YsBaseDto> dto;
    private final int layoutId;
    private final Class<? extends YsRvBaseHolder> holder;

    public YsDtoStyle(Class<? extends YsBaseDto> dto, int layoutId, Class<? extends YsRvBaseHolder> holder) {
        this.dto = dto;
        this.layoutId = layoutId;
        this.holder = holder;
    }

    public Class<? extends YsBaseDto> getDto() {
        return dto;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public Class<? extends YsRvBaseHolder> getHolder() {
        return holder;
    }
}
