// Stand-in for the Aliyun NLS speech SDK (com.alibaba.idst.util, not served by any reachable
// registry): only the members this app calls.
// Synthesis needs the Aliyun cloud service, which is not reachable, so start() reports failure
// (a negative result, as the SDK does when a request cannot start). stop() and cancel() close the
// channel once, as the SDK does.
package com.alibaba.idst.util;

import java.util.UUID;

public class SpeechSynthesizer {
  /** Result of start() when the request could not be started. */
  public static final int ERROR_START_FAILED = -1;

  private final SpeechSynthesizerCallback callback;
  private final String taskId = UUID.randomUUID().toString().replace("-", "");
  private boolean closed;
  private String token;
  private String appKey;
  private String voice;
  private int speechRate;
  private String text;
  private String sampleRate;
  private String format;
  private int volume;

  SpeechSynthesizer(SpeechSynthesizerCallback callback) {
    this.callback = callback;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public void setAppkey(String appKey) {
    this.appKey = appKey;
  }

  public void setVoice(String voice) {
    this.voice = voice;
  }

  public void setSpeechRate(int speechRate) {
    this.speechRate = speechRate;
  }

  public void setText(String text) {
    this.text = text;
  }

  public void setSampleRate(String sampleRate) {
    this.sampleRate = sampleRate;
  }

  public void setFormat(String format) {
    this.format = format;
  }

  public void setVolume(int volume) {
    this.volume = volume;
  }

  public int start() {
    return ERROR_START_FAILED;
  }

  public int stop() {
    close();
    return 0;
  }

  public int cancel() {
    close();
    return 0;
  }

  private void close() {
    if (closed) {
      return;
    }
    closed = true;
    if (callback != null) {
      callback.onChannelClosed(taskId, 0);
    }
  }
}
