// Stand-in for the Agora RTM 1.x SDK (not served by any reachable registry): a file message; the
// app only reads its text.
package io.agora.rtm;

public class RtmFileMessage extends RtmMessage {
}
