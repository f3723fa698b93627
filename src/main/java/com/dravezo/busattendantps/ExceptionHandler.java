/*
 * Turns an uncaught throwable into a multi-section report of the stack trace, device fields and
 * firmware fields, and logs it under the crashing Activity's class name. Common is built in the
 * constructor so nothing needs setting up once the crash arrives. The throwable also goes to
 * AppCrashHandler before the report is built, and the process ends right after the log write.
 */
package com.dravezo.busattendantps;

import android.app.Activity;
import android.os.Build;

import com.dravezo.busattendantps.Utils.AppCrashHandler;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Uncaught exception handler that builds a text crash report, appends it to the "Errorlog" log
 * through Common, then kills the process.
 */

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
	private final Activity myContext;
	/**
	 * Joins sections and fields; the stack trace text still keeps its own line breaks.
	 */
	private final String LINE_SEPARATOR = "###";
	Common oCommon;

	/**
	 * constructor
	 * 
	 * @param context
	 */
	public ExceptionHandler(Activity context) {
		myContext = context;
		oCommon = new Common(myContext);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable exception) {
		// Done first, so this report is sent even if building or writing the text report fails.
		AppCrashHandler.handle(new Exception(exception));
		StringWriter stackTrace = new StringWriter();
		exception.printStackTrace(new PrintWriter(stackTrace));
		StringBuilder errorReport = new StringBuilder();
		errorReport.append("************ CAUSE OF ERROR ************"
				+ LINE_SEPARATOR);
		errorReport.append(stackTrace.toString());

		errorReport.append(LINE_SEPARATOR + "************"
				+ " DEVICE INFORMATION ***********" + LINE_SEPARATOR);
		errorReport.append("Brand: ");
		errorReport.append(Build.BRAND);
		errorReport.append(LINE_SEPARATOR);
		errorReport.append("Device: ");
		errorReport.append(Build.DEVICE);
		errorReport.append(LINE_SEPARATOR);
		errorReport.append("Model: ");
		errorReport.append(Build.MODEL);
		errorReport.append(LINE_SEPARATOR);
		errorReport.append("Id: ");
		errorReport.append(Build.ID);
		errorReport.append(LINE_SEPARATOR);
		errorReport.append("Product: ");
		errorReport.append(Build.PRODUCT);
		errorReport.append(LINE_SEPARATOR);
		errorReport.append(LINE_SEPARATOR + "************"
				+ " FIRMWARE ************" + LINE_SEPARATOR);
		errorReport.append("SDK: ");
		errorReport.append(Build.VERSION.SDK);
		errorReport.append(LINE_SEPARATOR);
		errorReport.append("Release: ");
		errorReport.append(Build.VERSION.RELEASE);
		errorReport.append(LINE_SEPARATOR);
		errorReport.append("Incremental: ");
		errorReport.append(Build.VERSION.INCREMENTAL);
		errorReport.append(LINE_SEPARATOR);

		// Each entry reads as date time >> activity class name >> report.
		oCommon.appendLog("Errorlog", oCommon.getCurrentDateTime() + ">>"
				+ myContext.getClass().getName() + ">>" + errorReport.toString());

		System.out.println(errorReport.toString());

		// The handler never returns; System.exit follows killProcess so the process still ends if
		// that call comes back.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(10);

	}

	
}
