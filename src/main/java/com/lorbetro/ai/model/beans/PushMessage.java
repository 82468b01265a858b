/*
 * Maps the push JSON into two levels: the message type, and a body holding text and untyped
 * extras.
 */
package com.lorbetro.ai.model.beans;

/**
 * A push message's content: {"msg_type": "...", "msg_body": {"text": "...", "extras": {...}}}.
 */
public class PushMessage {
    private String msg_type;
    private MsgBody msg_body;

    public String getMsg_type() {
        return msg_type;
    }

    public MsgBody getMsg_body() {
        return msg_body;
    }

    /**
     * Nested body of a push message; either field is null when the payload leaves it out.
     */
    public static class MsgBody {
        private String text;
        /**
         * Parsed loosely (a map); NotificationPushResolver reads it again as a PushRouter.
         */
        private Object extras;

        public String getText() {
            return text;
        }

        /**
         * Returned as Object, so callers must convert it to a concrete type before reading it.
         */
        public Object getExtras() {
            return extras;
        }
    }
}
