// Stand-in for the Agora RTM 1.x SDK (not served by any reachable registry): an image message; the
// app only reads its text.
package io.agora.rtm;

public class RtmImageMessage extends RtmMessage {
}
