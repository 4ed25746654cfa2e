/*
 * Counts app launches in a private preferences store and, when a launch falls inside the prompt
 * window, shows a rating dialog. app_launched updates the counters and decides whether to prompt.
 * showRateDialog builds the dialog and wires its buttons. Every button except Later sets the
 * stored dontshowagain flag, which makes each later app_launched call return false at once.
 * sendEmail opens a mail view with the app name and package as subject.
 */
package com.solladex.universaldetector;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

public class AppRater {

	/**
	 * Together with LAUNCHES_UNTIL_PROMPT this sets the window: the prompt starts at the third
	 * launch, but only while at most this many days have passed since the first launch.
	 */
	private final static int DAYS_UNTIL_PROMPT = 1;
	private final static int LAUNCHES_UNTIL_PROMPT = 3;

	public static AppRater theAppRater = null;

	/**
	 * Creates the shared instance on the first call and returns that same one on later calls.
	 */
	public static AppRater getAppRater() {
		if (theAppRater == null) {
			theAppRater = new AppRater();
		}
		return theAppRater;
	}

	/**
	 * Returns true only when this call showed the dialog.
	 */
	public boolean app_launched(final Context mContext) {
		boolean isShown = false;
		SharedPreferences prefs = mContext.getSharedPreferences("apprater", 0);
		if (prefs.getBoolean("dontshowagain", false)) {
			return isShown;
		}

		SharedPreferences.Editor editor = prefs.edit();

		// Increment launch counter
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);

		// Get date of first launch
		Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// Zero is the default for a missing key, so the first launch time is stored on the first
		// call only.
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}

		// Only prompt within n days of the first launch
		if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
			// One day is 86,400,000 ms, which fits in an int. A third launch 2 hours after the
			// first shows the dialog; one 25 hours after never does, and no later launch can
			// reopen the window.
			if (System.currentTimeMillis() <= date_firstLaunch
					+ (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
				showRateDialog(mContext, editor);
				isShown = true;
			}

		}

		// The counters are committed right after the dialog is shown. The button handlers reuse
		// this editor and commit again when they set the flag.
		editor.commit();
		return isShown;
	}

	public void showRateDialog(final Context mContext,
			final SharedPreferences.Editor editor) {
		final String packageName = mContext.getPackageName();
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		dialog.setContentView(R.layout.rate_layout);
		dialog.setTitle(mContext.getString(mContext.getApplicationInfo().labelRes));
		dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
				mContext.getApplicationInfo().icon);

		ImageButton buttonSad = (ImageButton) dialog.findViewById(R.id.button_sad);
		// Sad and neutral behave the same: they open a feedback mail, stop future prompts and show
		// the feedback toast.
		buttonSad.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AppRater.sendEmail(mContext);
				if (editor != null) {
					editor.putBoolean("dontshowagain", true);
					editor.commit();
				}

				dialog.dismiss();
				Toast.makeText(mContext, 
						mContext.getResources().getString(R.string.feedback_string), Toast.LENGTH_LONG).show();
			}
		});

		ImageButton buttonNeutral = (ImageButton) dialog.findViewById(R.id.button_neutral);
		buttonNeutral.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AppRater.sendEmail(mContext);
				if (editor != null) {
					editor.putBoolean("dontshowagain", true);
					editor.commit();
				}
				dialog.dismiss();
				
				Toast.makeText(mContext, 
						mContext.getResources().getString(R.string.feedback_string), Toast.LENGTH_LONG).show();

			}
		});

		ImageButton buttonHappy = (ImageButton) dialog.findViewById(R.id.button_happy);
		buttonHappy.setOnClickListener(new View.OnClickListener() {
			// Opens the store page for this package, then stops future prompts.
			public void onClick(View v) {
				// go to market place
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=" + packageName)));
				if (editor != null) {
					editor.putBoolean("dontshowagain", true);
					editor.commit();
				}

				dialog.dismiss();
				Toast.makeText(mContext, 
						mContext.getResources().getString(R.string.rate_question), Toast.LENGTH_LONG).show();
			}
		});

		Button buttonLater = (Button) dialog.findViewById(R.id.button_later);
		buttonLater.setOnClickListener(new View.OnClickListener() {

			// Leaves the flag unset, so the next launch inside the window prompts again.
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		Button buttonNever = (Button) dialog.findViewById(R.id.button_never);
		buttonNever.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// never again, dude!
				if (editor != null) {
					editor.putBoolean("dontshowagain", true);
					editor.commit();
				}
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Builds a mailto URI whose subject is the app name followed by the package name in
	 * parentheses, then starts whatever activity handles ACTION_VIEW for it.
	 */
	public static void sendEmail(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		String subject = context.getResources().getString(R.string.app_name)
				+ " (" + context.getPackageName() + ")";
		Uri data = Uri.parse("mailto:feedback@mail.example?subject=" + subject
				+ "&body=");
		intent.setData(data);
		context.startActivity(intent);
	}

}
