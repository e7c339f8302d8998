/*
 * Static debug logging gated by one process-wide flag: out() writes to the Android error log
 * tagged with the caller's class and method, s() prints to standard output, and st() prints with a
 * local-time prefix. Each Throwable overload logs only toString().
 */
package com.dorronix.bdash.mobile.analytics.util;

import android.util.Log;

import java.util.Calendar;

public class LogUtil {

	/**
	 * Off by default, so every method is silent until setDebuggable(true) is called.
	 */
	private static boolean debuggable = false;

	public static void setDebuggable(final boolean flag) {
		debuggable = flag;
	}

	public static boolean isDebuggable() {
		return debuggable;
	}

	public static final void out(final String msg) {
		if (isDebuggable()) {
			// frame of the method that called out()
			StackTraceElement st = Thread.currentThread().getStackTrace()[3];
			// The tag reads like com.example.Foo[bar], always at error level.
			Log.e(st.getClassName() + "[" + st.getMethodName() + "]", msg);
		}
	}

	public static final void out(final Throwable throwable) {
		if (isDebuggable()) {
			// frame of the method that called out()
			StackTraceElement st = Thread.currentThread().getStackTrace()[3];
			Log.e(st.getClassName() + "[" + st.getMethodName() + "]", throwable.toString());
		}
	}

	public static final void s (final String obj) {
		if (isDebuggable()) {
			System.out.println(obj);
		}
	}

	public static final void s (final Throwable throwable) {
		s(throwable.toString());
	}

	public static final void st (final String obj) {
		if (isDebuggable()) {
			Calendar now = Calendar.getInstance();
			// Calendar.MONTH counts January as 0, hence the +1, and every field after the year is
			// zero-padded to two digits.
			String fmt = String.format("[%d/%02d/%02d %02d:%02d:%02d] ",
					now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
					now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.HOUR_OF_DAY),
					now.get(Calendar.MINUTE), now.get(Calendar.SECOND));
			System.out.println(fmt + obj);
		}
	}

	public static final void st (final Throwable throwable) {
		st(throwable.toString());
	}
}
