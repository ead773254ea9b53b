/*
 * Routes log calls to a list of appenders. Each public level method builds one message from a
 * message, a body and an optional caller location. It wraps the matching appender call in a
 * LogTask, and dispatchTask runs that task against every registered appender. init resets the list
 * to the default appender, and addAppender adds more appenders, skipping duplicates. Debug output
 * is cut into chunks of at most 4000 characters before dispatch.
 */
package com.kwad.sdk.core.log;

import android.util.Log;

import com.kwad.sdk.core.log.appender.LogAppender;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.StringDecoder;

public final class SdkLogger {
  public static boolean enabled = true;
  /**
   * Read once from LogConfig.debugMode when the class loads, so later changes to that flag do not
   * turn caller locations on or off.
   */
  private static boolean showCallerInfo = LogConfig.debugMode;
  /**
   * The only appender that init puts back after clearing the list.
   */
  private static final LogAppender defaultAppender = new DefaultLogAppender();
  /**
   * Copy-on-write, so a loop in dispatchTask walks a snapshot and is not disturbed when another
   * thread adds appenders or calls init.
   */
  private static final List<LogAppender> appenders = new CopyOnWriteArrayList<>();

  /**
   * contains compares with equals, so an appender equal to one already registered is not added a
   * second time.
   */
  public static void addAppender(LogAppender logAppender) {
    if (!appenders.contains(logAppender)) {
      appenders.add(logAppender);
    }
  }

  /**
   * Builds a suffix from a decoded prefix, the caller's file name, ':', the line number and ')'.
   * If the stack is too short, the decoded default name and line -1 are used instead.
   */
  private static String callerLocation() {
    if (!showCallerInfo) {
      return "";
    }
    String className =
        StringDecoder.decode("", "");
    int line = -1;
    // Frame 3 is the code that called the public logging method.
    StackTraceElement[] extraLogs = new Throwable().getStackTrace();
    // Frame 3 exists only when the stack has more than three frames, so this check keeps the index
    // in bounds.
    if (extraLogs.length > 3) {
      className = extraLogs[3].getFileName();
      line = extraLogs[3].getLineNumber();
    }
    return new StringBuilder(StringDecoder.decode("", ""))
        .append(className)
        .append(':')
        .append(line)
        .append(')')
        .toString();
  }

  /**
   * Null entries are skipped. An exception from one appender is swallowed, so the appenders after
   * it still get the message.
   */
  private static void dispatchTask(LogTask logTask) {
    for (LogAppender appender : appenders) {
      if (appender == null) {
        continue;
      }
      try {
        logTask.dispatch(appender);
      } catch (Exception ignored) {}
    }
  }

  /**
   * Only the debug level goes through printLongLine; every other level sends the whole formatted
   * message in a single call.
   */
  public static void d(String message, String v) {
    printLongLine(tag(), formatMessage(message, v));
  }

  public static void e(String message, String v) {
    String v_ = formatMessage(message, v);
    dispatchTask(
        new LogTask() {
          @Override
          public final void dispatch(LogAppender logAppender) {
            logAppender.e(tag(), v_);
          }
        });
  }

  public static void e(String message, String v, Throwable throwable) {
    // The stack trace follows the body after a newline, so the error carries the body and the
    // trace together.
    String v_ = formatMessage(message, v + "\n" + Log.getStackTraceString(throwable));
    dispatchTask(
        new LogTask() {
          @Override
          public final void dispatch(LogAppender logAppender) {
            logAppender.e(tag(), v_);
          }
        });
  }

  /**
   * Joins a decoded prefix, the message, a decoded separator, the body, a space and the caller
   * location. When caller info is off, the result ends in the trailing space.
   */
  private static String formatMessage(String message, String v) {
    return new StringBuilder(StringDecoder.decode("", ""))
        .append(message)
        .append(StringDecoder.decode("", ""))
        .append(v)
        .append(" ")
        .append(callerLocation())
        .toString();
  }

  public static void i(String message, String v) {
    String v_ = formatMessage(message, v);
    dispatchTask(
        new LogTask() {
          @Override
          public final void dispatch(LogAppender logAppender) {
            logAppender.i(tag(), v_);
          }
        });
  }

  /**
   * Any appenders added earlier are dropped here, so addAppender must be called after init or its
   * appenders are lost.
   */
  public static void init(boolean isEnabled) {
    enabled = isEnabled;
    appenders.clear();
    appenders.add(defaultAppender);
  }

  public static void printStackTrace(Throwable throwable) {
    if (throwable != null) {
      dispatchTask(
          new LogTask() {
            @Override
            public final void dispatch(LogAppender logAppender) {
              logAppender.printStackTraceOnly(throwable);
            }
          });
    }
    // In debug mode this throws a RuntimeException that wraps the throwable after dispatch, even
    // when the throwable is null, so callers on that path must expect it.
    if (LogConfig.debugMode) {
      throw new RuntimeException(throwable);
    }
  }

  /**
   * Same dispatch as printStackTrace, but without the rethrow in debug mode.
   */
  public static void printStackTraceOnly(Throwable throwable) {
    if (throwable != null) {
      dispatchTask(
          new LogTask() {
            @Override
            public final void dispatch(LogAppender logAppender) {
              logAppender.printStackTraceOnly(throwable);
            }
          });
    }
  }

  private static void printLine(String logTag, String text) {
    dispatchTask(
        new LogTask() {
          @Override
          public final void dispatch(LogAppender logAppender) {
            logAppender.d(logTag, text);
          }
        });
  }

  /**
   * Recurses on the rest of the text: a 9000-character message goes out as 4000, then 4000, then
   * 1000 characters, all with the same tag.
   */
  private static void printLongLine(String logTag, String text) {
    if (text.length() > 4000) {
      printLine(logTag, text.substring(0, 4000));
      printLongLine(logTag, text.substring(4000));
      return;
    }
    printLine(logTag, text);
  }

  /**
   * Decoded again on every call, and each dispatch calls it once per appender.
   */
  private static String tag() {
    return StringDecoder.decode("", "");
  }

  public static void v(String message, String v) {
    String v_ = formatMessage(message, v);
    dispatchTask(
        new LogTask() {
          @Override
          public final void dispatch(LogAppender logAppender) {
            logAppender.v(tag(), v_);
          }
        });
  }

  /**
   * Like v, but passes true as the appender's extra flag.
   */
  public static void verboseFlagged(String message, String v) {
    String v_ = formatMessage(message, v);
    dispatchTask(
        new LogTask() {
          @Override
          public final void dispatch(LogAppender logAppender) {
            logAppender.v(tag(), v_, true);
          }
        });
  }

  /**
   * Skips formatMessage, so the text goes out with no prefix and no caller location.
   */
  public static void verboseMessage(String v) {
    dispatchTask(
        new LogTask() {
          @Override
          public final void dispatch(LogAppender logAppender) {
            logAppender.v(tag(), v, true);
          }
        });
  }

  public static void w(String message, String v) {
    String v_ = formatMessage(message, v);
    dispatchTask(
        new LogTask() {
          @Override
          public final void dispatch(LogAppender logAppender) {
            logAppender.w(tag(), v_);
          }
        });
  }

  /**
   * The throwable's stack trace becomes the body, and the appender's flag follows the debug mode.
   */
  public static void w(String v, Throwable throwable) {
    String v_ = formatMessage(v, Log.getStackTraceString(throwable));
    dispatchTask(
        new LogTask() {
          @Override
          public final void dispatch(LogAppender logAppender) {
            logAppender.w(tag(), v_, LogConfig.debugMode.booleanValue());
          }
        });
  }

  /**
   * One deferred appender call, so dispatchTask can replay the same message on each appender.
   */
  public interface LogTask {
    void dispatch(LogAppender logAppender);
  }
}
