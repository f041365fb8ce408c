/*
 * Callback reporting whether switching the service line succeeded, or why it failed.
 */
package com.ys7.ezm.application;

public interface SwitchLineListener {

  void onSuccess();

  void onFailure(String errorMsg);
}
