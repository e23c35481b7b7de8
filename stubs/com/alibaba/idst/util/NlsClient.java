// Stand-in for the Aliyun NLS speech SDK (com.alibaba.idst.util, not served by any reachable
// registry): only the members this app calls.
package com.alibaba.idst.util;

public class NlsClient {
  public SpeechSynthesizer createSynthesizerRequest(SpeechSynthesizerCallback callback) {
    return new SpeechSynthesizer(callback);
  }

  public void release() {
  }
}
