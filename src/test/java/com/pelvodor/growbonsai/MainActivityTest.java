/*
 * Robolectric tests that drive MainActivity and an info screen inside a simulated Android runtime
 * and check what they show, log, save and start. Most tests build the activity through its full
 * lifecycle, click a view, then read back the intents it started, the logs written under a tag,
 * its private preferences or the latest alert dialog. The ad paths rely on InterstitialAd loading
 * at once: an empty ad unit id fails the load, and any other id yields an ad whose show() reports
 * shown and then dismissed straight away.
 */
package com.pelvodor.growbonsai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  private static final int[] BUTTONS = {R.id.button1, R.id.button2, R.id.button3, R.id.button4};
  private static final Class<?>[] SCREENS =
      {InfoActivity_1.class, InfoActivity_2.class, InfoActivity_3.class, InfoActivity_4.class};

  /**
   * setup() runs create, start, post-create, resume and visible, so each call is one full start of
   * a new MainActivity.
   */
  private MainActivity start() {
    return Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  /**
   * The shadow hands out each started intent once, so a second call sees the next one, or null
   * when none is left.
   */
  private String nextStarted(MainActivity activity) {
    return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
  }

  @Test
  public void launcherStartShowsTheFourTopicsAndCountsTheStart() {
    Context app = RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
    int[] titles = {R.string.title_1, R.string.title_2, R.string.title_3, R.string.title_4};
    for (int n = 0; n < 4; n++) {
      Button button = activity.findViewById(BUTTONS[n]);
      assertEquals(activity.getString(titles[n]), button.getText().toString());
    }
    // One setup() has run, so the counter stored in the activity's private preferences is expected
    // to read 1.
    assertEquals(1, activity.getPreferences(Context.MODE_PRIVATE).getInt("starter_count", 0));
  }

  @Test
  public void topicOpensThroughTheAdsDismissal() {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity activity = controller.get();
    for (int n = 0; n < 4; n++) {
      // Clearing the log makes index 1 below refer to this click's entries only.
      ShadowLog.clear();
      activity.findViewById(BUTTONS[n]).performClick();
      assertEquals(SCREENS[n].getName(), nextStarted(activity));
      // show() calls the shown callback before the dismissed one, so the dismissal message is
      // expected as the second entry under this tag.
      assertEquals("The ad was dismissed.", ShadowLog.getLogsForTag("TAG").get(1).msg);
      controller.pause().resume();
    }
  }

  @Test
  public void withoutAnAdUnitTheLoadFailsAndTopicsOpenAtOnce() {
    // Only create() runs here, so the empty id is set before start and resume reach the ad load.
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
    MainActivity activity = controller.get();
    activity.AD_UNIT_ID = "";
    controller.start().resume();
    // The failed load passes the message "No ad unit id was given.", which is expected as the
    // first log under the activity's tag.
    assertEquals("No ad unit id was given.", ShadowLog.getLogsForTag("MainActivity").get(0).msg);
    for (int n = 0; n < 4; n++) {
      activity.findViewById(BUTTONS[n]).performClick();
      assertEquals(SCREENS[n].getName(), nextStarted(activity));
    }
    // With no ad loaded, no ad callback ever fires, so nothing is logged under this tag.
    assertTrue(ShadowLog.getLogsForTag("TAG").isEmpty());
  }

  @Test
  public void infoScreenShowsItsTopic() {
    InfoActivity_3 screen = Robolectric.buildActivity(InfoActivity_3.class).setup().get();
    assertEquals(screen.getString(R.string.title_3), screen.getTitle().toString());
    TextView text = (TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    assertEquals(screen.getString(R.string.info_3), text.getText().toString());
  }

  /**
   * Every start() makes a new activity, but they share one preferences store, so the start count
   * goes 1, 2, 3, 4 across the four calls.
   */
  @Test
  public void ratePromptShowsOnTheThirdStartOnly() {
    start();
    start();
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
    MainActivity third = start();
    AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(prompt.isShowing());
    prompt.findViewById(R.id.button_rate).performClick();
    assertFalse(prompt.isShowing());
    Intent rate = shadowOf(third).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, rate.getAction());
    assertEquals("market://details?id=com.example.growbonsai", rate.getDataString());
    start();
    // The fourth start opens no new dialog, so the latest one is still the third start's prompt.
    assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());

    // Calling the handler directly shows the prompt again whatever the count is.
    third.showAlertDialogButtonClicked();
    AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
    again.findViewById(R.id.button_late).performClick();
    assertFalse(again.isShowing());
    // The "late" button only closes the dialog; no intent was started.
    assertNull(shadowOf(third).getNextStartedActivity());
  }

  @Test
  public void menuItemsOpenTheStoreAndShare() {
    MainActivity activity = start();
    // The popup menu just supplies an empty Menu for the activity to fill.
    Menu menu = new PopupMenu(activity, activity.findViewById(R.id.button1)).getMenu();
    assertTrue(activity.onCreateOptionsMenu(menu));

    activity.onOptionsItemSelected(menu.findItem(R.id.action_findmoreapps));
    assertEquals("market://search?q=pub:" + activity.getString(R.string.publisher_name),
        shadowOf(activity).getNextStartedActivity().getDataString());
    activity.onOptionsItemSelected(menu.findItem(R.id.action_rate));
    assertEquals("market://details?id=com.example.growbonsai",
        shadowOf(activity).getNextStartedActivity().getDataString());
    activity.onOptionsItemSelected(menu.findItem(R.id.action_shareapp));
    Intent share = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertEquals("text/plain", share.getType());
    assertEquals("Link to the app", share.getStringExtra(Intent.EXTRA_SUBJECT));
    assertEquals("https://play.google.com/store/apps/details?id=com.example.growbonsai",
        share.getStringExtra(Intent.EXTRA_TEXT));
  }
}
