package com.ys7.ezm.ui.base;

import android.content.Context;
import android.view.View;

import java.lang.reflect.Constructor;
import java.util.List;

/**
 * A style's index in the list is its view type. A row gets the type of the first style whose
 * DTO class is exactly the row's class (style 0 when none is).
 */
public class YsAdapterHelper {
    private final List<YsDtoStyle> styles;

    public YsAdapterHelper(List<YsDtoStyle> styles) {
        this.styles = styles;
    }

    public int getItemViewType(Class<?> dtoClass) {
        for (int i = 0; i < styles.size(); i++) {
            if (styles.get(i).getDto() == dtoClass) {
                return i;
            }
        }
        return 0;
    }

    public int getLayoutId(int viewType) {
        return styles.get(viewType).getLayoutId();
    }

    /**
     * Builds the style's holder through its (View, Context) constructor and attaches the adapter.
     */
    @SuppressWarnings("unchecked")
    public YsRvBaseHolder<YsBaseDto> newInstance(int viewType, View view, Context context, YsBaseAdapter adapter) {
        try {
            Constructor<? extends YsRvBaseHolder> constructor =
                    styles.get(viewType).getHolder().getDeclaredConstructor(View.class, Context.class);
            constructor.setAccessible(true);
            YsRvBaseHolder<YsBaseDto> holder = constructor.newInstance(view, context);
            holder.adapter = adapter;
            return holder;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
