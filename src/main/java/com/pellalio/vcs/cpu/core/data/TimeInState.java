/*
 * Keeps time per CPU frequency in an insertion-ordered map. Unknown frequencies read as 0, and
 * spendTime adds up every stored time multiplied by 10, so stored 5 and 7 give 120.
 */
package com.pellalio.vcs.cpu.core.data;

import java.util.LinkedHashMap;

public class TimeInState {

    public static final TimeInState EMPTY = new TimeInState();

    private final LinkedHashMap<Long, Long> frequencyTimes = new LinkedHashMap<Long, Long>();

    public long getTimeOfFrequency(long frequency) {
        Long time = frequencyTimes.get(frequency);
        return time == null ? 0 : time;
    }

    public void setTime(long frequency, long time) {
        frequencyTimes.put(frequency, time);
    }

    public long spendTime() {
        long totalTime = 0;
        for (Long time : frequencyTimes.values()) {
            totalTime += time * 10;
        }
        return totalTime;
    }
}
