// Stand-in for the Alibaba NLS SDK token provider (the vendor SDK is not served by any reachable
// registry): only the member this app calls. No token service is contacted, so the token is empty.
package token;

public class SynthesizerTokenProvider {
  public String fetchToken() {
    return "";
  }
}
