/*
 * Launches Maze under Robolectric on a 480x800 mdpi screen and checks its play, menus and ads
 * through the host's shadows. setUp gives the host an accelerometer, a 500 ms sound for
 * R.raw.scary and a music volume of 3, and each test then launches the activity. Most tests press
 * the instructions dialog's Start, send tilt events and read back the ball view's position. Levels
 * are crossed with fixed tilt sequences, so the level 2 and 3 checks rest on level 1's path.
 * Helpers find views by their place in the layout and read private Maze fields by reflection.
 */
package apps.scarymaze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Each job of the game, with Maze launched as Android launches it and driven through the host. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class MazeTest {
	private SensorManager sensors;
	private Sensor accelerometer;
	private AudioManager audio;
	private ActivityController<Maze> controller;
	private Maze maze;
	private RelativeLayout layout;
	private View ball;
	private AdView ad;

	@Before
	public void setUp() {
		Context app = RuntimeEnvironment.getApplication();
		sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// Robolectric's sensor manager has no accelerometer by default, so one is added here for
		// Maze to register with; tilt() sends its events through this same sensor.
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		// MediaInfo(500, 0) gives the sound a 500 ms length and no preparation delay, which is why
		// the game-end test idles 600 ms before it checks that playback stopped.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://apps.scarymaze/" + R.raw.scary),
				new ShadowMediaPlayer.MediaInfo(500, 0));
		audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// Volume 3 leaves room both ways for the volume-key test.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
	}

	private void launch() {
		// setup() runs create, start, postCreate, resume and visible, so Maze is fully shown when
		// this returns.
		controller = Robolectric.buildActivity(Maze.class).setup();
		findViews();
	}

	private void findViews() {
		maze = controller.get();
		// Relies on the order Maze builds: the content view's first child is the RelativeLayout,
		// whose child 0 is the game view and child 1 the ad; another order breaks these casts.
		layout = (RelativeLayout) ((ViewGroup) maze.findViewById(android.R.id.content)).getChildAt(0);
		ball = layout.getChildAt(0);
		ad = (AdView) layout.getChildAt(1);
	}

	/** Starts the game and presses the instructions dialog's Start button. */
	private void launchAndPlay() {
		launch();
		pressStart();
	}

	private void pressStart() {
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		idle();
	}

	private static void idle() {
		// Runs the work already queued on the main looper without moving its clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** One accelerometer event; the sleep lets onSensorChanged recompute its speed multiplier. */
	private void tilt(float x, float y) throws InterruptedException {
		Thread.sleep(151);
		// Delivered only to listeners registered at that moment, so a tilt sent while Maze is
		// unregistered is lost.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] {x, y, 0}).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
	}

	private void assertBallAt(float x, float y) {
		assertEquals(x, ball.getX(), 0.01f);
		assertEquals(y, ball.getY(), 0.01f);
	}

	private void menu(int id) {
		// clickMenuItem goes through onOptionsItemSelected; idle then runs whatever the handler
		// posted.
		shadowOf(maze).clickMenuItem(id);
		idle();
	}

	private int adRule(int verb) {
		// getRules() holds RelativeLayout.TRUE for a set rule and 0 for an unset one, which tells
		// where the ad is anchored.
		return ((RelativeLayout.LayoutParams) ad.getLayoutParams()).getRules()[verb];
	}

	private Object field(String name) throws Exception {
		// Fields are found by name, so renaming player or gameDone fails these tests only at run
		// time, with NoSuchFieldException.
		Field f = Maze.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(maze);
	}

	/** Tilts level 1 from its start into its finish: up the first rect, then right. */
	private void finishLevelOne() throws InterruptedException {
		// Negative y moves the ball up and negative x moves it right, the reverse of the +2,+2
		// step; the path ends on level 2's start at (400, 49).
		tilt(0, -25);
		tilt(0, -10);
		tilt(-21, 0);
	}

	/** From level 2's start left along its first bar, then down into its finish. */
	private void finishLevelTwo() throws InterruptedException {
		// Positive x moves the ball left and positive y moves it down; the ball then sits on level
		// 3's start at (109.5, 725.344).
		tilt(23, 0);
		tilt(0, 36);
	}

	private int pixel(int x, int y) {
		Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		// Only the game view is drawn, so the colours read come from its own onDraw and never from
		// the ad.
		ball.draw(new Canvas(screen));
		return screen.getPixel(x, y);
	}

	@Test
	public void startShowsLevelOneAndInstructions() throws Exception {
		launch();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, maze.getRequestedOrientation());
		// Red here lies inside level 1's first rect; white at (410, 80) is the point MazeLevelTest
		// calls a finish.
		assertEquals(Color.RED, pixel(100, 400));
		assertEquals(Color.WHITE, pixel(410, 80));
		assertBallAt(160, 480);
		assertEquals(RelativeLayout.TRUE, adRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
		assertEquals(layout.getHeight(), ad.getBottom());
		// AdView measures BANNER at 320x50 dp; at mdpi the density is 1, so round(320 * 1) gives
		// 320 px wide and 50 px high.
		assertEquals(320, ad.getWidth());
		assertEquals(50, ad.getHeight());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Instructions", shadowOf(dialog).getTitle());
		tilt(2, 2);
		assertBallAt(160, 480);
	}

	@Test
	public void startButtonBeginsPlay() throws Exception {
		launchAndPlay();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		tilt(2, 2);
		// Each axis moves 5.368 px: x drops from 160 to 154.632, since a positive x tilt moves
		// left, and y rises from 480 to 485.368.
		assertBallAt(154.632f, 485.368f);
	}

	@Test
	public void tiltOnTurnedDisplaySwapsAxes() throws Exception {
		shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		launchAndPlay();
		float x = ball.getX(), y = ball.getY();
		tilt(2, 0);
		assertEquals(x, ball.getX(), 0.01f);
		// At 90 degrees the x tilt that moved the ball 5.368 px left on an upright screen moves it
		// 5.368 px up instead.
		assertEquals(y - 5.368f, ball.getY(), 0.01f);
	}

	@Test
	public void leavingThePathVibratesOnceAndSendsBallToStart() throws Exception {
		launchAndPlay();
		Vibrator vibrator = (Vibrator) maze.getSystemService(Context.VIBRATOR_SERVICE);
		tilt(20, 0);
		assertTrue(shadowOf(vibrator).isVibrating());
		assertEquals(30, shadowOf(vibrator).getMilliseconds());
		assertBallAt(160, 480);
		// Moving the looper clock past the 30 ms lets the vibrator stop, so the next check passes
		// only if a tilt that stays on the path starts no second vibration.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(31));
		tilt(0, 0);
		assertFalse(shadowOf(vibrator).isVibrating());
	}

	@Test
	public void finishingLevelsMovesAdAndBall() throws Exception {
		launchAndPlay();
		finishLevelOne();
		// The ad leaves the layout during level 2 and comes back anchored to the top for level 3.
		assertNull(ad.getParent());
		assertBallAt(400, 49);
		finishLevelTwo();
		assertEquals(layout, ad.getParent());
		assertEquals(RelativeLayout.TRUE, adRule(RelativeLayout.ALIGN_PARENT_TOP));
		assertBallAt(109.5f, 725.344f);
	}

	@Test
	public void finishingTheGameScreamsUntilTheBallLeavesThePath() throws Exception {
		launchAndPlay();
		finishLevelOne();
		finishLevelTwo();
		tilt(-16, 0);
		tilt(0, -36);
		MediaPlayer player = (MediaPlayer) field("player");
		assertTrue(player.isPlaying());
		assertFalse(player.isLooping());
		assertTrue((Boolean) field("gameDone"));
		// 600 ms of looper time outlasts the 500 ms length set in setUp.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertFalse(player.isPlaying());
		tilt(0, 30);
		assertFalse((Boolean) field("gameDone"));
		// Moving down off the path clears gameDone and leaves the ball at (100, 745).
		assertBallAt(100, 745);
	}

	@Test
	public void restartGoesBackToLevelOneAndRuns() throws Exception {
		launchAndPlay();
		finishLevelOne();
		// Restart is chosen from level 2, so the checks below show that level 1's ad anchor, ball
		// and drawing all come back.
		menu(R.id.restart);
		assertEquals("Game Restarted", ShadowToast.getTextOfLatestToast());
		assertEquals(RelativeLayout.TRUE, adRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
		assertEquals(layout, ad.getParent());
		assertBallAt(160, 480);
		assertEquals(Color.WHITE, pixel(410, 80));
		tilt(2, 2);
		// The ball moves at once, with no Start pressed after the restart.
		assertBallAt(154.632f, 485.368f);
	}

	@Test
	public void pauseHoldsTheBallUntilResume() throws Exception {
		launchAndPlay();
		menu(R.id.pause);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("game paused", shadowOf(dialog).getMessage());
		tilt(2, 2);
		assertBallAt(160, 480);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		tilt(2, 2);
		assertBallAt(154.632f, 485.368f);
	}

	@Test
	public void shareOffersAChooser() {
		launch();
		menu(R.id.share);
		Intent chooser = shadowOf(maze).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("App sharing", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=apps.scarymaze"));
	}

	@Test
	public void exitFinishes() {
		launch();
		menu(R.id.exit);
		assertTrue(maze.isFinishing());
	}

	@Test
	public void maxVolumeRaisesMusicToItsMaximum() {
		launch();
		final int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		menu(R.id.volup);
		assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals("Volume set to maximum", ShadowToast.getTextOfLatestToast());
		// This host refuses a raise from 0, as a device does past its safe-volume limit. Should
		// maxVolume spin, the timer ends it by setting the maximum, and the last check fails.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		Timer spin = new Timer();
		spin.schedule(new TimerTask() {
			public void run() { audio.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0); }
		}, 3000);
		menu(R.id.volup);
		// Cancelling once the menu returns keeps the timer from setting the volume after the
		// check.
		spin.cancel();
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void instructionsPauseUntilStart() throws Exception {
		launchAndPlay();
		Dialog first = ShadowDialog.getLatestDialog();
		menu(R.id.ins);
		assertTrue(ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
		tilt(2, 2);
		assertBallAt(160, 480);
		pressStart();
		tilt(2, 2);
		assertBallAt(154.632f, 485.368f);
	}

	@Test
	public void volumeKeysStepTheMusicStream() {
		launch();
		assertTrue(maze.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		// Each key steps one from the 3 set in setUp, and true means Maze consumed it.
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(maze.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertFalse(maze.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
	}

	@Test
	public void lifecycleRegistersTheAccelerometerOnlyWhileShown() {
		launch();
		assertTrue(shadowOf(sensors).hasListener(maze, accelerometer));
		controller.pause();
		// hasListener with no sensor checks every sensor, so pause must drop the listener
		// entirely.
		assertFalse(shadowOf(sensors).hasListener(maze));
		controller.resume();
		assertTrue(shadowOf(sensors).hasListener(maze, accelerometer));
		Menu menu = new RoboMenu(maze);
		// Opening the options menu unregisters the accelerometer and closing it registers again,
		// so the ball cannot move behind the menu.
		maze.onCreateOptionsMenu(menu);
		assertEquals(6, menu.size());
		assertFalse(shadowOf(sensors).hasListener(maze));
		maze.onOptionsMenuClosed(menu);
		assertTrue(shadowOf(sensors).hasListener(maze, accelerometer));
		controller.stop();
		assertFalse(shadowOf(sensors).hasListener(maze));
		controller.destroy();
		// Destroying the activity reaches AdView.destroy, which clears the background, so null
		// here shows Maze destroyed its ad.
		assertNull(ad.getBackground());
	}

	@Test
	public void resumeGoesBackToLevelOneAndStaysPausedUnderADialog() throws Exception {
		launchAndPlay();
		finishLevelOne();
		menu(R.id.ins);
		// Level 1 is drawn again after resume even under the instructions dialog, yet the tilt
		// leaves the ball where level 1 ended, at (400, 49).
		controller.pause().resume();
		assertEquals(layout, ad.getParent());
		assertEquals(Color.WHITE, pixel(410, 80));
		tilt(2, 2);
		assertBallAt(400, 49);
	}

	@Test
	public void failedAdIsRequestedAgainUnlessPaused() {
		// Only create runs here, so the counting listener is set before start, resume and visible.
		controller = Robolectric.buildActivity(Maze.class).create();
		findViews();
		int[] received = new int[1];
		AdListener counter = new AdListener() {
			public void onReceiveAd(Ad ad) { received[0]++; }
			public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {}
			public void onPresentScreen(Ad ad) {}
			public void onDismissScreen(Ad ad) {}
			public void onLeaveApplication(Ad ad) {}
		};
		ad.setAdListener(counter);
		controller.start().resume().visible();
		idle();
		// AdView.loadAd posts onReceiveAd, and idle runs it once.
		assertEquals(1, received[0]);
		// A failure while the instructions dialog holds play brings no new request.
		maze.onFailedToReceiveAd(ad, AdRequest.ErrorCode.NO_FILL);
		idle();
		assertEquals(1, received[0]);
		pressStart();
		// After Start the same failure requests a new ad, which arrives as a second receive.
		maze.onFailedToReceiveAd(ad, AdRequest.ErrorCode.NO_FILL);
		idle();
		assertEquals(2, received[0]);
	}

	@Test
	public void touchIsConsumedWithoutMovingTheBall() {
		launchAndPlay();
		assertTrue(ball.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 300, 0)));
		assertBallAt(160, 480);
	}
}
