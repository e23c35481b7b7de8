// Stand-in for the Aliyun Player SDK (not served by any reachable registry): only the members this
// app calls.
package com.aliyun.player.bean;

public class ErrorInfo {
  private int code;
  private String msg;

  public int getCode() {
    return code;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public String getMsg() {
    return msg;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }
}
