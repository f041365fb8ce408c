/*
 * Drives the beauty and filter settings panel. The constructor binds its views, puts one
 * six-column grid per tab into a two-page pager, and wires a shared seek bar whose committed
 * values go to the presenter for the selected item. initData fills the beauty grid at once and the
 * filter grid after a background load. Each item click goes through a selection listener that
 * marks the new item, unmarks the previous one, configures the seek bar and applies the effect.
 * Selection is kept per tab as a DTO plus its list index, which the seek bar callback and the page
 * change listener both read.
 */
package com.ys7.ezm.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.ys7.ezm.R;
import com.ys7.ezm.R2;
import com.ys7.ezm.http.YsCallback;
import com.ys7.ezm.ui.base.YsBaseAdapter;
import com.ys7.ezm.ui.base.YsBaseDto;
import com.ys7.ezm.ui.base.YsDtoStyle;
import com.ys7.ezm.ui.base.YsRvBaseHolder;
import com.ys7.ezm.ui.contract.ImmediateContract;
import com.ys7.ezm.ui.widget.EZDialog;
import com.ys7.ezm.ui.widget.TextCircleImageView;
import com.ys7.ezm.util.BeautyUtil;
import com.ys7.ezm.util.ViewUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 美颜配置层
 */
public class BeautyConfigHolder {

    @BindView(R2.id.viewSeekBar)
    View viewSeekBar;
    @BindView(R2.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R2.id.viewPager)
    ViewPager viewPager;
    @BindView(R2.id.tvReset)
    TextView tvReset;

    private Context context;
    private ImmediateContract.Presenter presenter;
    private List<YsBaseDto> beautyItems;
    private List<YsBaseDto> filterItems;
    private BeautySeekBarHolder seekBarHolder;
    private PagerAdapter pagerAdapter;
    private RecyclerView beautyRecycler, filterRecycler;
    private YsBaseAdapter beautyAdapter, filterAdapter;
    /**
     * The beauty item currently chosen, paired with selectedBeautyIndex, which stays -1 until a
     * selection is known. The seek bar callback compares against this exact object to tell beauty
     * commits from filter commits.
     */
    private BeautyDTO selectedBeauty;
    private int selectedBeautyIndex = -1, selectedFilterIndex = -1;
    /**
     * The chosen filter item, paired with selectedFilterIndex. Both stay null and -1 until the
     * background filter load finds a flagged item or the user picks one, and the two are always
     * set together.
     */
    private BaseDTO selectedFilter;
    /**
     * Both are created in initData. The beauty listener is handed to BeautyUtil when the list is
     * built, and the reset dialog reuses it to reselect the blur item.
     */
    private OnItemSelected filterSelectListener, beautySelectListener;

    public BeautyConfigHolder(View rootView, ImmediateContract.Presenter presenter) {
        this.presenter = presenter;
        // Binding must come first, because viewSeekBar, tabLayout, viewPager and tvReset are null
        // until ButterKnife fills them.
        ButterKnife.bind(this, rootView);
        context = rootView.getContext();
        seekBarHolder = new BeautySeekBarHolder(viewSeekBar, new BeautySeekBarHolder.ProgressListener() {
            @Override
            public void onValueCommitted(int value, BaseDTO beautyDTO) {
                // A commit counts as a beauty change only when it is for the very object selected
                // on the beauty tab. An origin item matches no case in the switch, so nothing
                // reaches the presenter for it.
                if (selectedBeauty != null && beautyDTO == selectedBeauty) {
                    switch (selectedBeauty.beautyType) {
                        case BeautyType.TYPE_COLOR:
                            presenter.setBeautyColorIntensity(value);
                            break;
                        case BeautyType.TYPE_RED:
                            presenter.setBeautyRedIntensity(value);
                            break;
                        case BeautyType.TYPE_BLUR:
                            presenter.setBeautyBlurIntensity(value);
                            break;
                    }
                } else {
                    // Any other commit is treated as a filter intensity and sent with that
                    // filter's key, but only when some filter is selected.
                    if (selectedFilter != null) {
                        FilterDTO dto = (FilterDTO) beautyDTO;
                        presenter.setBeautyFilter(dto.filterKey, value);
                    }
                }
                // The value is stored on the item in every branch, so a later tab switch or
                // reselection restores the slider to it.
                beautyDTO.currentValue = value;
            }
        });
        // 5dp converted to pixels, used as the gap above and below every grid cell on both tabs.
        final int finalValue = ViewUtil.dpToPx(context, 5.0F);
        final String beauty = context.getString(R.string.ys_mt_beauty_config_beauty);
        final String filter = context.getString(R.string.ys_mt_beauty_config_filter);
        // Both pages inflate the same layout, so that layout's root must be a RecyclerView for
        // these casts to succeed.
        beautyRecycler = (RecyclerView) View.inflate(context, R.layout.ezm_layout_item_beauty_viewpage, null);
        filterRecycler = (RecyclerView) View.inflate(context, R.layout.ezm_layout_item_beauty_viewpage, null);
        beautyRecycler.setLayoutManager(new GridLayoutManager(context, 6));
        filterRecycler.setLayoutManager(new GridLayoutManager(context, 6));
        beautyRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(
                @NonNull Rect outRect, @NonNull View view, @NonNull
                RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = outRect.bottom = finalValue;
            }
        });
        filterRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(
                @NonNull Rect outRect, @NonNull View view, @NonNull
                RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = outRect.bottom = finalValue;
            }
        });
        // Both adapters share one mapping from DTO class to item layout and holder class. Either
        // grid could therefore show either kind of item, and the lists passed to update decide
        // what each one shows.
        List<YsDtoStyle> dtoStyles = new ArrayList<YsDtoStyle>() {
            {
                add(new YsDtoStyle(BeautyDTO.class, R.layout.ezm_layout_item_beauty, BeautyHolder.class));
                add(new YsDtoStyle(FilterDTO.class, R.layout.ezm_layout_item_filter, FilterHolder.class));
            }
        };
        beautyAdapter = new YsBaseAdapter(context, dtoStyles);
        filterAdapter = new YsBaseAdapter(context, dtoStyles);
        beautyRecycler.setAdapter(beautyAdapter);
        filterRecycler.setAdapter(filterAdapter);
        // Exactly two pages: position 0 is the beauty grid and any other position is the filter
        // grid. Each page object is the view itself, which is why isViewFromObject compares by
        // identity.
        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                if (position == 0) {
                    container.addView(beautyRecycler);
                } else {
                    container.addView(filterRecycler);
                }
                return position == 0 ? beautyRecycler : filterRecycler;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                if (position == 0) {
                    container.removeView(beautyRecycler);
                } else {
                    container.removeView(filterRecycler);
                }
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? beauty : filter;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // This runs before the page listener is added, so onPageSelected is not called for the
        // first page. initData configures the seek bar for it instead.
        viewPager.setCurrentItem(0);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // The reset label only concerns beauty settings, so it is hidden on the filter
                // page.
                tvReset.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                // Index 0 in either list gets no slider, so the seek bar is hidden when that item
                // is selected on the page shown. For example, switching to the filter page with
                // the first filter selected hides it, while the tenth filter shows it.
                if ((position == 0 && selectedBeautyIndex == 0)
                    || (position == 1 && selectedFilterIndex == 0)) {
                    seekBarHolder.hide();
                } else {
                    seekBarHolder.show();
                }
                // The seek bar is shared by both pages, so each page change points it at that
                // page's selected item and restores that item's stored value.
                if (position == 0 && selectedBeauty != null) {
                    seekBarHolder.setConfig(selectedBeauty);
                    seekBarHolder.setProgress(selectedBeauty.currentValue);
                } else if (position == 1 && selectedFilter != null) {
                    seekBarHolder.setConfig(selectedFilter);
                    seekBarHolder.setProgress(selectedFilter.currentValue);
                }
            }
        });
        pagerAdapter.notifyDataSetChanged();
        // The lists are built only after all views and adapters exist, because initData updates
        // the adapters and the seek bar.
        initData();
    }

    @OnClick({R2.id.tvReset})
    public void onClick(final View view) {
        int viewId = view.getId();
        if (viewId == R.id.tvReset) {
            // A confirmation dialog guards the reset, and the negative button only dismisses it.
            new EZDialog.Builder(context)
                .setTitleRes(R.string.ys_mt_beauty_config_reset_title)
                .setMessageRes(R.string.ys_mt_beauty_config_reset_msg)
                .setPositiveButtonRes(R.string.ezm_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BeautyDTO blurItem = null;
                        // Only colour, red and blur items are reset. Each one takes the
                        // presenter's default as both its default and its current value and pushes
                        // it to the presenter, so a later slider restore shows the default.
                        for (YsBaseDto dto : beautyItems) {
                            BeautyDTO beautyDTO = (BeautyDTO) dto;
                            switch (beautyDTO.beautyType) {
                                case BeautyType.TYPE_COLOR:
                                    int colorIntensity = presenter.getDefaultColorIntensity();
                                    beautyDTO.defaultValue = colorIntensity;
                                    beautyDTO.currentValue = colorIntensity;
                                    presenter.setBeautyColorIntensity(colorIntensity);
                                    break;
                                case BeautyType.TYPE_RED:
                                    int redIntensity = presenter.getDefaultRedIntensity();
                                    beautyDTO.defaultValue = redIntensity;
                                    beautyDTO.currentValue = redIntensity;
                                    presenter.setBeautyRedIntensity(redIntensity);
                                    break;
                                case BeautyType.TYPE_BLUR:
                                    int blurIntensity = presenter.getDefaultBlurIntensity();
                                    beautyDTO.defaultValue = blurIntensity;
                                    beautyDTO.currentValue = blurIntensity;
                                    presenter.setBeautyBlurIntensity(blurIntensity);
                                    blurItem = beautyDTO;
                                    break;
                            }
                        }
                        // Reselects the TYPE_BLUR item. The listener ignores null, which happens
                        // when no such item exists. It also ignores the item if it is already the
                        // selected beauty.
                        if (beautySelectListener != null) {
                            beautySelectListener.onItemSelected(blurItem);
                        }
                        // The slider is shown either way, and the whole beauty grid is redrawn
                        // because several items' values changed.
                        seekBarHolder.show();
                        beautyAdapter.notifyDataSetChanged();
                    }
                })
                .setNegativeButtonRes(R.string.ezm_cancel, null)
                .create()
                .show();
        }
    }

    protected void initData() {
        // Applies a filter pick. It ignores null and the filter already selected, finds the item
        // by identity in filterItems, marks it, points the slider at it and sends it to the
        // presenter.
        filterSelectListener = new OnItemSelected() {
            @Override
            public void onItemSelected(BaseDTO dto) {
                if (dto != null && dto != selectedFilter) {
                    // An item already flagged selected but not recorded as the selection gets the
                    // slider configured before the list search.
                    if (dto.selected) {
                        seekBarHolder.setConfig(dto);
                        seekBarHolder.setProgress(dto.currentValue);
                    }
                    for (int position = 0; position < filterItems.size(); position++) {
                        if (filterItems.get(position) == dto) {
                            dto.selected = true;
                            filterAdapter.notifyItemChanged(position);
                            seekBarHolder.setConfig(dto);
                            seekBarHolder.setProgress(dto.currentValue);
                            // The first filter stands for no filter. It is sent as key origin with
                            // intensity 0 instead of its own key and value.
                            if (position == 0) {
                                presenter.setBeautyFilter("origin", 0);
                            } else {
                                FilterDTO filterDTO = (FilterDTO) dto;
                                presenter.setBeautyFilter(filterDTO.filterKey, dto.currentValue);
                            }
                            // The previous filter is unmarked and redrawn only if one existed at a
                            // different position.
                            if (selectedFilterIndex > -1 && selectedFilterIndex != position) {
                                selectedFilter.selected = false;
                                filterAdapter.notifyItemChanged(selectedFilterIndex);
                            }
                            selectedFilter = dto;
                            selectedFilterIndex = position;
                            break;
                        }
                    }
                }
            }
        };
        beautySelectListener = new OnItemSelected() {
            @Override
            public void onItemSelected(BaseDTO dto) {
                // Follows the same pattern as the filter listener for beauty items, and it also
                // tells the presenter which beauty type is now selected.
                if (dto != null && dto != selectedBeauty) {
                    if (dto.selected) {
                        seekBarHolder.setConfig(dto);
                        seekBarHolder.setProgress(dto.currentValue);
                    }
                    for (int position = 0; position < beautyItems.size(); position++) {
                        if (beautyItems.get(position) == dto) {
                            dto.selected = true;
                            beautyAdapter.notifyItemChanged(position);
                            seekBarHolder.setConfig(dto);
                            seekBarHolder.setProgress(dto.currentValue);
                            BeautyDTO beautyDTO = (BeautyDTO) dto;
                            presenter.setBeautySelected(beautyDTO.beautyType);
                            switch (beautyDTO.beautyType) {
                                // Choosing origin clears every beauty effect in the presenter and
                                // zeroes the stored value of all other items. For example, colour
                                // at 60 becomes 0, so picking colour again sends 0 and shows the
                                // slider at 0.
                                case BeautyType.TYPE_ORIGIN:
                                    presenter.clearBeauty();
                                    for (YsBaseDto itemDto : beautyItems) {
                                        BeautyDTO item = (BeautyDTO) itemDto;
                                        if (item.beautyType != BeautyType.TYPE_ORIGIN) {
                                            item.currentValue = 0;
                                        }
                                    }
                                    break;
                                case BeautyType.TYPE_COLOR:
                                    presenter.setBeautyColorIntensity(dto.currentValue);
                                    break;
                                case BeautyType.TYPE_RED:
                                    presenter.setBeautyRedIntensity(dto.currentValue);
                                    break;
                                case BeautyType.TYPE_BLUR:
                                    presenter.setBeautyBlurIntensity(dto.currentValue);
                                    break;
                            }
                            // Unlike the filter listener, this also checks selectedBeauty for null
                            // before unmarking the previous item.
                            if (selectedBeautyIndex > -1 && selectedBeauty != null && selectedBeautyIndex != position) {
                                selectedBeauty.selected = false;
                                beautyAdapter.notifyItemChanged(selectedBeautyIndex);
                            }
                            selectedBeauty = beautyDTO;
                            selectedBeautyIndex = position;
                            break;
                        }
                    }
                }
            }
        };
        // 初始化美肤项
        beautyItems = BeautyUtil.buildBeautyList(presenter, beautySelectListener);
        beautyAdapter.update(beautyItems);
        // The beauty list is built synchronously from the presenter's current settings. The first
        // item flagged selected becomes the selection and drives the slider. If none is flagged,
        // the selection stays empty at null and -1.
        for (int i = 0; i < beautyItems.size(); i++) {
            BaseDTO baseDTO = (BaseDTO) beautyItems.get(i);
            if (baseDTO.selected) {
                seekBarHolder.setConfig(baseDTO);
                seekBarHolder.setProgress(baseDTO.currentValue);
                selectedBeauty = (BeautyDTO) baseDTO;
                selectedBeautyIndex = i;
                break;
            }
        }
        // 初始化滤镜项
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Object> emitter) throws Exception {
                // Runs on an io thread. It reads the current filter name and intensity from the
                // presenter and passes them, with the filter listener, to BeautyUtil to build the
                // list.
                final String filterName = presenter.getBeautyFilterName();
                int filterIntensity = presenter.getBeautyFilterIntensity();
                // filterItems is assigned here on the io thread and read in onNext on the main
                // thread only after this emission. Until then it is null.
                filterItems = BeautyUtil.buildFilterList(40, filterIntensity, filterName, filterSelectListener);
                emitter.onNext(filterItems);
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new YsCallback<Object>() {

                @Override
                public void onNext(@NonNull Object o) {
                    // The first flagged filter becomes the selection, but the seek bar is not
                    // configured here. onPageSelected does that when the filter tab is shown.
                    for (int i = 0; i < filterItems.size(); i++) {
                        BaseDTO baseDTO = (BaseDTO) filterItems.get(i);
                        if (baseDTO.selected) {
                            selectedFilter = baseDTO;
                            selectedFilterIndex = i;
                            break;
                        }
                    }
                    filterAdapter.update(filterItems);
                }
            });
    }

    /**
     * Values of BeautyDTO.beautyType, checked in the seek bar callback, both listeners and the
     * reset dialog. Selecting the origin type clears the presenter's beauty effects.
     */
    public class BeautyType {
        public static final int TYPE_ORIGIN = 0;
        public static final int TYPE_COLOR = 1;
        public static final int TYPE_RED = 2;
        public static final int TYPE_BLUR = 3;
    }

    /**
     * A beauty grid item. Its type decides which presenter intensity setter receives its value,
     * and its listener receives clicks from BeautyHolder.
     */
    public static class BeautyDTO extends BaseDTO {

        public int iconRes;
        public OnItemSelected listener;
        public int beautyType;

        public BeautyDTO(Integer data, int iconRes, int defaultValue, int beautyType, boolean selected,
            OnItemSelected listener) {
            super(data, defaultValue, selected);
            this.iconRes = iconRes;
            this.beautyType = beautyType;
            this.listener = listener;
        }
    }

    /**
     * Filter grid item; filterKey is passed to setBeautyFilter along with the value.
     */
    public static class FilterDTO extends BaseDTO {
        public int iconRes;
        /**
         * Receives clicks forwarded by FilterHolder for this item.
         */
        public OnItemSelected listener;
        public String filterKey;

        public FilterDTO(Integer data, int iconRes, int defaultValue, String filterKey, boolean selected,
            OnItemSelected listener) {
            super(data, defaultValue, selected);
            this.filterKey = filterKey;
            this.iconRes = iconRes;
            this.listener = listener;
        }
    }

    /**
     * Shared state of a grid item. The selected flag drives the highlight in the holders, and
     * currentValue starts equal to defaultValue and then follows seek bar commits, origin
     * selection and reset.
     */
    public static class BaseDTO extends YsBaseDto<Integer> {

        public boolean selected;
        public int defaultValue;
        public int currentValue;

        public BaseDTO(Integer data, int defaultValue, boolean selected) {
            super(data);
            this.selected = false;
            this.defaultValue = defaultValue;
            this.selected = selected;
            this.currentValue = this.defaultValue;
        }
    }

    /**
     * Holder for one beauty cell. setData shows the icon, the label and the selected state, and a
     * click forwards the bound DTO to that DTO's own listener.
     */
    public static class BeautyHolder extends YsRvBaseHolder<BeautyDTO> {

        @BindView(R2.id.flItem)
        FrameLayout flItem;
        @BindView(R2.id.ivItem)
        ImageView ivItem;
        @BindView(R2.id.tvItem)
        TextView tvItem;
        private BeautyDTO beautyDTO;

        public BeautyHolder(View itemView, Context context) {
            super(itemView, context);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Works only after setData has run, because beautyDTO is set nowhere else.
                    BeautyHolder.this.beautyDTO.listener.onItemSelected(beautyDTO);
                }
            });
        }

        @Override
        public void setData(BeautyDTO beautyDTO) {
            this.beautyDTO = beautyDTO;
            // The frame and the label both take the item's selected flag, so notifyItemChanged
            // after the flag changes is enough to redraw the highlight.
            flItem.setSelected(beautyDTO.selected);
            tvItem.setSelected(beautyDTO.selected);
            ivItem.setImageResource(beautyDTO.iconRes);
            tvItem.setText(beautyDTO.getData());
        }
    }

    /**
     * Holder for one filter cell. It forwards clicks the same way as BeautyHolder, with the
     * background and the label showing the selected state.
     */
    public static class FilterHolder extends YsRvBaseHolder<FilterDTO> {
        @BindView(R2.id.ivItem)
        TextCircleImageView ivItem;
        @BindView(R2.id.ivBg)
        ImageView ivBg;
        @BindView(R2.id.tvItem)
        TextView tvItem;
        private FilterDTO filterDTO;

        public FilterHolder(View itemView, Context context) {
            super(itemView, context);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FilterHolder.this.filterDTO.listener.onItemSelected(filterDTO);
                }
            });
        }

        @Override
        public void setData(FilterDTO filterDTO) {
            this.filterDTO = filterDTO;
            ivItem.setImageResource(filterDTO.iconRes);
            tvItem.setText(filterDTO.getData());
            ivBg.setSelected(filterDTO.selected);
            tvItem.setSelected(filterDTO.selected);
        }
    }

    /**
     * Receives the clicked or reselected item. Both implementations here ignore null and the item
     * already selected.
     */
    public interface OnItemSelected {
        void onItemSelected(BaseDTO dto);
    }

    /**
     * Hides the shared seek bar first, then calls applyPendingConfigWhenMeasured on it.
     */
    public void hideSeekBar() {
        seekBarHolder.hide();
        seekBarHolder.applyPendingConfigWhenMeasured();
    }
}
