// Stand-in for the Agora RTM 1.x SDK (not served by any reachable registry): upload or download
// progress, in bytes.
package io.agora.rtm;

public class RtmMediaOperationProgress {
  public long totalSize;
  public long currentSize;

  @Override
  public String toString() {
    return currentSize + "/" + totalSize;
  }
}
