/* Stand-in for Xiaomi's push SDK: where the push library writes its log lines. */
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void setTag(String tag);

    void log(String content, Throwable t);

    void log(String content);
}
