/*
 * Generic callback that completes with or without a result, or reports progress data.
 */
package com.ys7.ezm.dsbridge;

public interface CompletionHandler<T> {

    void complete();

    void complete(T t);

    void setProgressData(T t);
}
