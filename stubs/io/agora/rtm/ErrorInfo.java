// Stand-in for the Agora RTM 1.x SDK (not served by any reachable registry): only the members this
// app calls.
package io.agora.rtm;

public class ErrorInfo {
  private final int errorCode;
  private final String errorDescription;

  public ErrorInfo(int errorCode) {
    this(errorCode, "");
  }

  public ErrorInfo(int errorCode, String errorDescription) {
    this.errorCode = errorCode;
    this.errorDescription = errorDescription;
  }

  public int getErrorCode() {
    return errorCode;
  }

  public String getErrorDescription() {
    return errorDescription;
  }

  @Override
  public String toString() {
    return "errorCode " + errorCode + " " + errorDescription;
  }
}
