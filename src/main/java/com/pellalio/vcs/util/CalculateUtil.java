package com.pellalio.vcs.util;

import com.pellalio.vcs.bean.UploadInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 计算工具，提供用于计算网络档位的方法
 */
public class CalculateUtil {
    /**
     * Window size: the two series are compared only once a list holds this many samples.
     */
    private static final int LIST_CALCULATE_SIZE = 8;
    List<Integer> list1 = new ArrayList<>();
    List<Integer> list2 = new ArrayList<>();
    /**
     * delta值
     */
    private static final float DELTA = 6.0f;
    /**
     * 单位 百分比 %
     */
    public static int GEAR_0 = 6;
    /**
     * 单位 百分比 %
     */
    public static int GEAR_1 = 16;
    /**
     * 单位 百分比 %
     */
    public static int GEAR_2 = 26;
    /**
     * 单位 百分比 %
     */
    public static int GEAR_3 = 12;
    /**
     * 单位 百分比 %
     */
    public static int GEAR_4 = 22;
    /**
     * 单位 百分比 %
     */
    public static int GEAR_5 = 32;

    /**
     * Sum of absolute steps between neighbours, e.g. [0,1,1,3] gives 1+0+2 = 3. Empty and
     * single-element lists give 0.
     */
    private int calculateDispersion(List<Integer> list) {
        int count = list.size(), recent = 0;
        for (int i = 1; i < count; i++) {
            recent += Math.abs(list.get(i) - list.get(i - 1));
        }
        return recent;
    }

    /**
     * @param value 用户的发包率  单位 百分比 %
     * @return 返回的是一个int类型的数字，用数字表示，判定当前档位的限制。
     * <p>
     * 数字回参含义如下：
     * 0 :         (0,6)
     * 1 :         [6,16)
     * 2 :         [16,26)
     * 3 :         [26,100]
     */
    private int getOriginIntervalValue(float value) {
        // Negative values fall into 0 and values above 100 into 3.
        return value < GEAR_0 ? 0 : value < GEAR_1 ? 1 : value < GEAR_2 ? 2 : value <= 100 ? 3 : 3;
    }

    /**
     * @param recentValue 用户最近的上行发包率 单位 百分比 %
     * @param delta       {@link #DELTA}
     * @return 返回 整数 0  1  2  3 , 判断本次的范围在哪一个 {@link #GEAR_3} {@link #GEAR_4} {@link #GEAR_5} 区间上
     */
    private int getDeltaIntervalValue(float recentValue, float delta) {
        // Same shape as above, with thresholds 12, 22 and 32.
        return recentValue < GEAR_3 ? 0 : recentValue < GEAR_4 ? 1 : recentValue < GEAR_5 ? 2 : recentValue <= 100 ? 3 : 3;
    }

    /**
     * @param recentValue 用户最近的上行发包率 单位 百分比 %
     * @return -1 表示样本不足， 否则返回0 1 2 3 其中之一，表示 平滑策略的 当前选项
     */
    public int cal(float recentValue) {
        int change1 = getOriginIntervalValue(recentValue);
        int change2 = getDeltaIntervalValue(recentValue, DELTA);
        VcsLogUtil.getInstance().log("onDownstreamLevel:区间一：" + change1 + "   区间二：" + change2);
        list1.add(change1);
        list2.add(change2);
        // The very first sample returns at once; samples 2 to 7 return -1.
        if (list1.size() == 1) {
            return change1;
        }
        if (list1.size() >= LIST_CALCULATE_SIZE) {
            int ret1 = calculateDispersion(list1);
            int ret2 = calculateDispersion(list2);

            // The two oldest samples are dropped, leaving 6. After warm-up, calls alternate: the
            // next one returns -1 at 7 samples, and the one after computes again at 8.
            list1.remove(0);
            list2.remove(0);
            list1.remove(0);
            list2.remove(0);

            // The steadier series wins; ties go to the first interval set.
            if (ret1 <= ret2) {
                return change1;
            }
            return change2;
        } else {
            return -1;
        }
    }

    /**
     * 通过ping结果计算当前网络质量
     *
     * @param bean ping结果
     * @return 最终的网络等级
     */
    public int calcNetLevel(UploadInfoBean.UploadBean bean) {
        int delay = bean.getDelay();
        float lossRate = bean.getLoss_r();
        // Levels run 1 to 4, higher meaning better; a negative delay gives 0, which then wins the
        // min. E.g. delay 100 (3) with 10% loss (2) yields 2.
        int delayLevel = delay < 0 ? 0 : delay <= 60 ? 4 : delay <= 120 ? 3 : delay <= 300 ? 2 : 1;
        int lossLevel = lossRate <= 3 ? 4 : lossRate <= 8 ? 3 : lossRate <= 15 ? 2 : 1;
        return Math.min(delayLevel, lossLevel);
    }
}
