// Stand-in for the Aliyun NLS speech SDK (com.alibaba.idst.util, not served by any reachable
// registry): only the members this app calls.
package com.alibaba.idst.util;

public interface SpeechSynthesizerCallback {
  void onTaskFailed(String taskId, int result);

  void onSynthesisStarted(String taskId, int result);

  void onBinaryReceived(byte[] data, int result);

  void onSynthesisCompleted(String taskId, int result);

  void onChannelClosed(String taskId, int result);
}
