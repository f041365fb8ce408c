/*
 * Builds the rows for the beauty and filter pickers and the FaceBeauty object that applies the
 * saved look. buildBeautyList reads the current intensities, the defaults and the selected type
 * from the presenter. buildFilterList builds a fixed filter catalogue and marks the saved filter,
 * or the none row, as selected. createFaceBeauty reads stored values from MtSets and turns them
 * into fractional arguments. The class keeps no state, and every call returns newly built objects.
 */
package com.ys7.ezm.util;

import com.faceunity.core.entity.FUBundleData;
import com.faceunity.core.model.facebeauty.FaceBeauty;
import com.faceunity.ui.FaceConfig;
import com.ys7.ezm.R;
import com.ys7.ezm.constant.MtSets;
import com.ys7.ezm.ui.BeautyConfigHolder;
import com.ys7.ezm.ui.base.YsBaseDto;
import com.ys7.ezm.ui.contract.ImmediateContract;

import java.util.ArrayList;
import java.util.List;

public class BeautyUtil {

    /**
     * Returns four entries in the fixed order none, mopi, meibai, hongrun, and selects at most one
     * of them from presenter.getBeautySelected().
     */
    public static List<YsBaseDto> buildBeautyList(ImmediateContract.Presenter presenter, BeautyConfigHolder.OnItemSelected selectListener) {
        // The three live intensities are read once here. Each adjustable row gets its presenter
        // default as the constructor argument and then has currentValue overwritten with one of
        // these, so each row carries both the default and the current value.
        int blurIntensity = presenter.getBeautyBlurIntensity();
        int colorIntensity = presenter.getBeautyColorIntensity();
        int redIntensity = presenter.getBeautyRedIntensity();
        int selectedType = presenter.getBeautySelected();
        BeautyConfigHolder.BaseDTO baseDTO;
        List<YsBaseDto> beautyConfigList = new ArrayList<>();
        // The fourth arguments run ORIGIN, BLUR, COLOR, RED (0, 3, 1, 2), which is not the list
        // order, so a list index cannot stand in for them. If getBeautySelected() returns anything
        // outside 0..3, no entry is selected.
        baseDTO = new BeautyConfigHolder.BeautyDTO(R.string.ys_mt_beauty_config_beauty_none, R.drawable.ezm_ic_beauty_none, -1, BeautyConfigHolder.BeautyType.TYPE_ORIGIN, selectedType == BeautyConfigHolder.BeautyType.TYPE_ORIGIN, selectListener);
        beautyConfigList.add(baseDTO);
        baseDTO = new BeautyConfigHolder.BeautyDTO(R.string.ys_mt_beauty_config_beauty_mopi, R.drawable.ezm_ic_beauty_mopi, presenter.getDefaultBlurIntensity(), BeautyConfigHolder.BeautyType.TYPE_BLUR, selectedType == BeautyConfigHolder.BeautyType.TYPE_BLUR,selectListener);
        baseDTO.currentValue = blurIntensity;
        beautyConfigList.add(baseDTO);
        baseDTO = new BeautyConfigHolder.BeautyDTO(R.string.ys_mt_beauty_config_beauty_meibai, R.drawable.ezm_ic_beauty_meibai, presenter.getDefaultColorIntensity(), BeautyConfigHolder.BeautyType.TYPE_COLOR, selectedType == BeautyConfigHolder.BeautyType.TYPE_COLOR,selectListener);
        baseDTO.currentValue = colorIntensity;
        beautyConfigList.add(baseDTO);
        baseDTO = new BeautyConfigHolder.BeautyDTO(R.string.ys_mt_beauty_config_beauty_hongrun, R.drawable.ezm_ic_beauty_hongrun, presenter.getDefaultRedIntensity(), BeautyConfigHolder.BeautyType.TYPE_RED, selectedType == BeautyConfigHolder.BeautyType.TYPE_RED,selectListener);
        baseDTO.currentValue = redIntensity;
        beautyConfigList.add(baseDTO);
        return beautyConfigList;
    }

    /**
     * 美颜filters
     */
    public static List<YsBaseDto> buildFilterList(int filterIntensity,int intensity,String filterName, BeautyConfigHolder.OnItemSelected listener){
        // The list is an anonymous ArrayList subclass filled by its instance initializer. Index 0
        // is the none row, built as a BeautyDTO, and every later index is a FilterDTO. The cast in
        // the loop below depends on that layout. Every filter starts unselected with
        // filterIntensity.
        List<YsBaseDto> filtersList = new ArrayList<YsBaseDto>() {
            {
                this.add(new BeautyConfigHolder.BeautyDTO(R.string.ys_mt_beauty_config_beauty_none, R.drawable.ezm_ic_beauty_none, -1, BeautyConfigHolder.BeautyType.TYPE_ORIGIN, false, listener));

                // The fifth argument is the key compared with filterName below. Keys must stay
                // unique because the loop stops at the first match. The number in a key does not
                // follow list position; for example gexing10 comes right after gexing7.
                this.add(new BeautyConfigHolder.FilterDTO(R.string.ys_mt_beauty_filter_bailiang_1,R.drawable.icon_beauty_filter_bailiang_1, filterIntensity, "bailiang1", false, listener));
                this.add(new BeautyConfigHolder.FilterDTO(R.string.ys_mt_beauty_filter_bailiang_2,R.drawable.icon_beauty_filter_bailiang_2, filterIntensity, "bailiang2", false, listener));
                this.add(new BeautyConfigHolder.FilterDTO(R.string.ys_mt_beauty_filter_bailiang_3,R.drawable.icon_beauty_filter_bailiang_3, filterIntensity, "bailiang3", false, listener));
                this.add(new BeautyConfigHolder.FilterDTO(R.string.ys_mt_beauty_filter_bailiang_4,R.drawable.icon_beauty_filter_bailiang_4, filterIntensity, "bailiang4", false, listener));
                this.add(new BeautyConfigHolder.FilterDTO(R.string.ys_mt_beauty_filter_bailiang_5,R.drawable.icon_beauty_filter_bailiang_5, filterIntensity, "bailiang5", false, listener));
                this.add(new BeautyConfigHolder.FilterDTO(R.string.ys_mt_beauty_filter_bailiang_6,R.drawable.icon_beauty_filter_bailiang_6, filterIntensity, "bailiang6", false, listener));
                this.add(new BeautyConfigHolder.FilterDTO(R.string.ys_mt_beauty_filter_bailiang_7,R.drawable.icon_beauty_filter_bailiang_7, filterIntensity, "bailiang7", false, listener));

                this.add(new BeautyConfigHolder.FilterDTO(R.string.ys_mt_beauty_filter_fennen_1,R.drawable.icon_beauty_filter_fennen_1, filterIntensity, "fennen1", false, listener));
                this.add(new BeautyConfigHolder.FilterDTO(R.string.ys_mt_beauty_filter_fennen_2,R.drawable.icon_beauty_filter_fennen_2, filterIntensity, "fennen2", false, listener));
                this.add(new BeautyConfigHolder.FilterDTO(R.string.ys_mt_beauty_filter_fennen_3,R.drawable.icon_beauty_filter_fennen_3, filterIntensity, "fennen3", false, listener));
                this.add(new BeautyConfigHolder.FilterDTO(R.string.ys_mt_beauty_filter_fennen_4,R.drawable.icon_beauty_filter_fennen_4, filterIntensity, "fennen4", false, listener));
                this.add(new BeautyConfigHolder.FilterDTO(R.string.ys_mt_beauty_filter_fennen_5,R.drawable.icon_beauty_filter_fennen_5, filterIntensity, "fennen5", false, listener));
                this.add(new BeautyConfigHolder.FilterDTO(R.string.ys_mt_beauty_filter_fennen_6,R.drawable.icon_beauty_filter_fennen_6, filterIntensity, "fennen6", false, listener));

                this.add(new BeautyConfigHolder.FilterDTO(R.string.ys_mt_beauty_filter_gexing_1,R.drawable.icon_beauty_filter_gexing_1, filterIntensity, "gexing1", false, listener));
                this.add(new BeautyConfigHolder.FilterDTO(R.string.ys_mt_beauty_filter_gexing_2,R.drawable.icon_beauty_filter_gexing_2, filterIntensity, "gexing2", false, listener));
                this.add(new BeautyConfigHolder.FilterDTO(R.string.ys_mt_beauty_filter_gexing_3,R.drawable.icon_beauty_filter_gexing_3, filterIntensity, "gexing3", false, listener));
                this.add(new BeautyConfigHolder.FilterDTO(R.string.ys_mt_beauty_filter_gexing_4,R.drawable.icon_beauty_filter_gexing_4, filterIntensity, "gexing4", false, listener));
                this.add(new BeautyConfigHolder.FilterDTO(R.string.ys_mt_beauty_filter_gexing_5,R.drawable.icon_beauty_filter_gexing_5, filterIntensity, "gexing5", false, listener));
                this.add(new BeautyConfigHolder.FilterDTO(R.string.ys_mt_beauty_filter_gexing_6,R.drawable.icon_beauty_filter_gexing_6, filterIntensity, "gexing6", false, listener));
                this.add(new BeautyConfigHolder.FilterDTO(R.string.ys_mt_beauty_filter_gexing_7,R.drawable.icon_beauty_filter_gexing_7, filterIntensity, "gexing7", false, listener));
                this.add(new BeautyConfigHolder.FilterDTO(R.string.ys_mt_beauty_filter_gexing_10,R.drawable.icon_beauty_filter_gexing_10, filterIntensity, "gexing10", false, listener));
                this.add(new BeautyConfigHolder.FilterDTO(R.string.ys_mt_beauty_filter_gexing_11,R.drawable.icon_beauty_filter_gexing_11, filterIntensity, "gexing11", false, listener));

                this.add(new BeautyConfigHolder.FilterDTO(R.string.ys_mt_beauty_filter_heibai_1,R.drawable.icon_beauty_filter_heibai_1, filterIntensity, "heibai1", false, listener));
                this.add(new BeautyConfigHolder.FilterDTO(R.string.ys_mt_beauty_filter_heibai_2,R.drawable.icon_beauty_filter_heibai_2, filterIntensity, "heibai2", false, listener));
                this.add(new BeautyConfigHolder.FilterDTO(R.string.ys_mt_beauty_filter_heibai_3,R.drawable.icon_beauty_filter_heibai_3, filterIntensity, "heibai3", false, listener));
                this.add(new BeautyConfigHolder.FilterDTO(R.string.ys_mt_beauty_filter_heibai_4,R.drawable.icon_beauty_filter_heibai_4, filterIntensity, "heibai4", false, listener));

                this.add(new BeautyConfigHolder.FilterDTO(R.string.ys_mt_beauty_filter_lengsediao_1,R.drawable.icon_beauty_filter_lengsediao_1, filterIntensity, "lengsediao1", false, listener));
                this.add(new BeautyConfigHolder.FilterDTO(R.string.ys_mt_beauty_filter_lengsediao_2,R.drawable.icon_beauty_filter_lengsediao_2, filterIntensity, "lengsediao2", false, listener));
                this.add(new BeautyConfigHolder.FilterDTO(R.string.ys_mt_beauty_filter_lengsediao_3,R.drawable.icon_beauty_filter_lengsediao_3, filterIntensity, "lengsediao3", false, listener));
                this.add(new BeautyConfigHolder.FilterDTO(R.string.ys_mt_beauty_filter_lengsediao_4,R.drawable.icon_beauty_filter_lengsediao_4, filterIntensity, "lengsediao4", false, listener));
                this.add(new BeautyConfigHolder.FilterDTO(R.string.ys_mt_beauty_filter_lengsediao_5,R.drawable.icon_beauty_filter_lengsediao_5, filterIntensity, "lengsediao5", false, listener));
                this.add(new BeautyConfigHolder.FilterDTO(R.string.ys_mt_beauty_filter_lengsediao_6,R.drawable.icon_beauty_filter_lengsediao_6, filterIntensity, "lengsediao6", false, listener));
                this.add(new BeautyConfigHolder.FilterDTO(R.string.ys_mt_beauty_filter_lengsediao_7,R.drawable.icon_beauty_filter_lengsediao_7, filterIntensity, "lengsediao7", false, listener));
                this.add(new BeautyConfigHolder.FilterDTO(R.string.ys_mt_beauty_filter_lengsediao_8,R.drawable.icon_beauty_filter_lengsediao_8, filterIntensity, "lengsediao8", false, listener));
                this.add(new BeautyConfigHolder.FilterDTO(R.string.ys_mt_beauty_filter_lengsediao_11,R.drawable.icon_beauty_filter_lengsediao_11, filterIntensity, "lengsediao11", false, listener));

                this.add(new BeautyConfigHolder.FilterDTO(R.string.ys_mt_beauty_filter_nuansediao_1,R.drawable.icon_beauty_filter_nuansediao_1, filterIntensity, "nuansediao1", false, listener));
                this.add(new BeautyConfigHolder.FilterDTO(R.string.ys_mt_beauty_filter_nuansediao_2,R.drawable.icon_beauty_filter_nuansediao_2, filterIntensity, "nuansediao2", false, listener));
            }
        };

        // Select the matching filter, or fall back to the "none" entry when nothing matches
        boolean unSelected = true;
        // unSelected is true when no fallback is needed. A null or "origin" name selects the none
        // row in the else branch, and a found key selects that filter. Only a name with no
        // matching key leaves the flag false, so the check after the loop selects the none row.
        // Example: "fennen3" with intensity 70 marks index 10 selected with currentValue 70.
        // "gexing8" matches nothing, so index 0 is selected instead.
        if (filterName != null && !"origin".equals(filterName)) {
            unSelected = false;
            // Starts at 1 to skip the none row, which is a BeautyDTO and would not fit the
            // FilterDTO cast.
            for (int i = 1; i < filtersList.size(); i++) {
                BeautyConfigHolder.FilterDTO dto = (BeautyConfigHolder.FilterDTO) filtersList.get(i);
                if (dto.filterKey.equals(filterName)) {
                    dto.selected = true;
                    // Only the matched filter receives the caller's intensity; every other filter
                    // keeps filterIntensity.
                    dto.currentValue=intensity;
                    unSelected = true;
                    break;
                }
            }
        } else {
            ((BeautyConfigHolder.BeautyDTO) filtersList.get(0)).selected = true;
        }
        if (!unSelected) {
            ((BeautyConfigHolder.BeautyDTO) filtersList.get(0)).selected = true;
        }
        return filtersList;
    }
    /**
     * Builds a fresh FaceBeauty on each call from the values stored in MtSets; nothing is cached
     * between calls.
     */
    public static FaceBeauty createFaceBeauty() {
        // The getter is read twice. A null name falls back to "bailiang1", which is the first
        // filter key in buildFilterList.
        String filterName = MtSets.getBeautyFilterName() == null ? "bailiang1" : MtSets.getBeautyFilterName();
        FaceBeauty faceBeauty = new FaceBeauty(new FUBundleData(FaceConfig.f));
        faceBeauty.e1(filterName);
        // Stored intensities are scaled by 0.01, so a stored 80 is passed as 0.8.
        faceBeauty.d1(MtSets.getBeautyFilterIntensity() * 0.01);
        // B0 and s1 receive fixed values that do not depend on any stored setting.
        faceBeauty.B0(2);
        faceBeauty.s1(0.2);
        faceBeauty.R0(MtSets.getBeautyColorIntensity() * 0.01);
        faceBeauty.p1(MtSets.getBeautyRedIntensity() * 0.01);
        // Blur is scaled by a further factor of 6. A stored 50 is passed as 50 × 0.01 × 6 = 3.0,
        // while color and red stay between 0 and 1 for stored values from 0 to 100.
        faceBeauty.A0(MtSets.getBeautyBlurIntensity() * 0.01 * 6);
        // From here to the end, every argument is a fixed constant, applied the same way on every
        // call.
        faceBeauty.c1(1.0);
        faceBeauty.X0(0.4);
        faceBeauty.P0(0.5);
        faceBeauty.m1(0.5);
        faceBeauty.f1(0.3);
        faceBeauty.j1(0.4);
        faceBeauty.Q0(0.3);
        return faceBeauty;
    }

}
