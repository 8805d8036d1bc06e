/*
 * Payment outcome: success, or a failure code with a message.
 */
package com.game.usdk.listener;

public interface GameUPayListener {
    void paySuccess();
    void payFail(int code, String msg);
}
