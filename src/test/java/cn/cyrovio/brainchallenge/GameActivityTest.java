/*
 * Robolectric tests that drive GameActivity through the word puzzle. start(level) builds the
 * activity with the "level" extra, and tap() clicks input cells by the character they show.
 * Assertions then read the answer slots, the coin count, the dialogs and the MediaPlayer shadows.
 * setUp registers the sounds so MediaPlayer.create works, and it records every player's shadow in
 * creation order. It also saves a start value of 2, so the notice dialog, which shows only while
 * that value is 1, stays out of the way. The coin checks assume the default balance of 300.
 */
package cn.cyrovio.brainchallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private ActivityController<GameActivity> controller;
	private GameActivity activity;
	/**
	 * Shadows are kept in creation order, so the last entry is the sound played most recently.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

	@Before
	public void setUp() {
		Host.registerSounds();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// A start value of 2 marks the notice as already confirmed; noticeShowsUntilConfirmed
		// shows that 1 brings the notice up.
		FileUtil.writeStart(context, 2);
	}

	/** Starts the game as ChoiceActivity does, with the level in the extras' "level". */
	private void start(int level) {
		Bundle b = new Bundle();
		b.putInt("level", level);
		controller = Robolectric.buildActivity(GameActivity.class,
				new Intent(context, GameActivity.class).putExtras(b)).setup();
		activity = controller.get();
	}

	/** Taps, for each character, a cell that shows it. */
	private void tap(String characters) {
		// Idling runs the work posted to the main looper, so the input grid's cells exist before
		// they are read.
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = activity.findViewById(R.id.input_grid);
		ListAdapter cells = grid.getAdapter();
		for (char c : characters.toCharArray()) {
			int position = 0;
			// The search starts at cell 0 and clicks the first cell that shows the character, so
			// every tapped character must be on the grid.
			while (!cells.getItem(position).equals(String.valueOf(c))) {
				position++;
			}
			grid.performItemClick(grid.getChildAt(position), position, position);
		}
	}

	private ShadowMediaPlayer lastPlayer() {
		return players.get(players.size() - 1);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
	}

	@Test
	public void noticeShowsUntilConfirmed() {
		FileUtil.writeStart(context, 1);
		start(1);
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(" 温馨提示", shadowOf(notice).getTitle());

		notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming the notice moves the saved start value from 1 to 2.
		assertEquals(2, FileUtil.readStart(context));
		controller.pause().stop().destroy();

		// After the reset, a null latest alert dialog proves the second start showed no notice.
		ShadowAlertDialog.reset();
		start(1);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void cellsShowTheAnswerAmongOtherCharactersAllAtOnce() {
		// Level 84's answer "一公一母" repeats 一. The grid still holds all four answer characters
		// among its 24 cells.
		start(84);
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = activity.findViewById(R.id.input_grid);
		assertEquals(24, grid.getChildCount());

		List<String> words = new ArrayList<String>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			words.add(((TextView) grid.getChildAt(i).findViewById(R.id.word)).getText().toString());
		}
		for (char c : "一公一母".toCharArray()) {
			assertTrue(words.remove(String.valueOf(c)));
		}
		// 24 cells minus the 4 answer cells leave 20 cells, and all 20 must be distinct characters
		// that are not in the answer.
		assertEquals(20, new HashSet<String>(words).size());
		assertFalse(words.contains("一") || words.contains("公") || words.contains("母"));
	}

	@Test
	public void rightAnswerPaysCoinsAndOffersTheNextLevel() {
		start(1);

		tap("汗");
		// A single tap fills only the first slot; the answer is checked once both slots of level 1
		// are filled.
		assertEquals("汗", text(R.id.answer0));
		assertEquals("", text(R.id.answer1));
		tap("水");

		// Solving a level for the first time adds 3 coins: 300 becomes 303.
		assertEquals("303", text(R.id.money_number));
		Dialog next = ShadowDialog.getLatestDialog();
		assertTrue(next.isShowing());
		assertEquals("1", text(next, R.id.dialog_levelnumber));
		ShadowMediaPlayer coin = lastPlayer();
		assertEquals(R.raw.coin, coin.getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, coin.getState());

		// "年龄" solves level 2. By then the coin player from level 1 has been released, which is
		// the END state.
		click(next, R.id.dialog_next);
		tap("年龄");
		assertEquals(ShadowMediaPlayer.State.END, coin.getState());
	}

	@Test
	public void levelsUpToTheHighestSolvedPayNoCoins() {
		// With level 5 recorded as the highest solved, solving level 1 again pays nothing but
		// still shows the next-level dialog.
		FileUtil.writeHighestLevel(context, 5);
		start(1);

		tap("汗水");

		assertEquals("300", text(R.id.money_number));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void wrongAnswerShakesAndClearsTheSlots() {
		start(1);

		// Tapping both characters in reverse order is a wrong answer: the slots are cleared,
		// shaken, and paid nothing.
		tap("水汗");

		assertEquals("", text(R.id.answer0));
		assertEquals("", text(R.id.answer1));
		assertNotNull(activity.findViewById(R.id.answer0).getAnimation());
		assertEquals("300", text(R.id.money_number));
		assertNull(ShadowDialog.getLatestDialog());

		// The die sound from the first mistake is released by the time the second mistake has
		// played.
		ShadowMediaPlayer die = lastPlayer();
		tap("水汗");
		assertEquals(ShadowMediaPlayer.State.END, die.getState());
	}

	@Test
	public void nextLevelShowsItsPictureNumberAndSlots() {
		// Solving level 40 and going on loads level 41, whose answer has three characters, so the
		// fourth slot is hidden.
		start(40);
		tap("高峰");
		click(ShadowDialog.getLatestDialog(), R.id.dialog_next);

		assertEquals("41", text(R.id.level_number));
		assertEquals(R.drawable.question_041,
				shadowOf(activity.findViewById(R.id.question).getBackground()).getCreatedFromResId());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.answer2).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.answer3).getVisibility());
		tap("两头牛");
		assertEquals("41", text(ShadowDialog.getLatestDialog(), R.id.dialog_levelnumber));
		controller.pause().stop().destroy();

		// Level 81's answer has four characters, so going from 80 to 81 shows the fourth slot
		// again.
		start(80);
		tap("版权页");
		click(ShadowDialog.getLatestDialog(), R.id.dialog_next);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.answer3).getVisibility());
		tap("好色之徒");
		assertEquals("81", text(ShadowDialog.getLatestDialog(), R.id.dialog_levelnumber));
	}

	@Test
	public void lastLevelShowsCompletionThatClosesTheGame() {
		// Level 120 is the last of the 120 levels, so solving it shows the completion dialog
		// instead of the next-level one.
		start(120);
		tap("修理小明");

		Dialog success = ShadowDialog.getLatestDialog();
		assertNotNull(success.findViewById(R.id.success_sure));
		click(success, R.id.success_sure);

		assertTrue(activity.isFinishing());
	}

	@Test
	public void buyingTheAnswerSpendsTwentyCoins() {
		start(1);
		activity.findViewById(R.id.heip).performClick();
		Dialog buy = ShadowDialog.getLatestDialog();
		assertEquals("是否花费20金币获取答案?", text(buy, R.id.alert_warn));

		// The first yes with at least 20 coins reveals the answer and takes 20 coins (300 to 280).
		// The second yes only closes the dialog and charges nothing.
		click(buy, R.id.alert_yes);
		assertEquals("正确答案：汗水", text(buy, R.id.alert_warn));
		assertEquals("280", text(R.id.money_number));

		click(buy, R.id.alert_yes);
		assertFalse(buy.isShowing());
		assertEquals("280", text(R.id.money_number));
	}

	@Test
	public void buyingWithTooFewCoinsWarnsAndNoCloses() {
		// 19 coins is one short of the 20-coin price.
		FileUtil.writeMoney(context, 19);
		start(1);
		activity.findViewById(R.id.heip).performClick();
		Dialog buy = ShadowDialog.getLatestDialog();

		// With too few coins, the first yes turns the prompt into a warning and the second closes
		// it, and the balance stays 19.
		click(buy, R.id.alert_yes);
		assertEquals("金币余额不足", text(buy, R.id.alert_warn));
		click(buy, R.id.alert_yes);
		assertFalse(buy.isShowing());
		assertEquals("19", text(R.id.money_number));

		activity.findViewById(R.id.heip).performClick();
		Dialog again = ShadowDialog.getLatestDialog();
		click(again, R.id.alert_no);
		assertFalse(again.isShowing());
	}

	@Test
	public void shareOffersTheGameText() {
		start(1);
		activity.findViewById(R.id.share).performClick();

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the ACTION_SEND intent in its EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("我正在玩《脑力挑战》，真的很好玩哦！你也来试试吧！", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void leavingSavesProgressThatTheLevelSelectShows() throws Exception {
		FileUtil.writeLevel(context, 2);
		ChoiceActivity choice = Robolectric.buildActivity(ChoiceActivity.class).setup().get();
		// Position 1 is level 2. Starting GameActivity from the exact intent ChoiceActivity built
		// checks the hand-off of the level extra.
		Host.awaitLevels(choice).performItemClick(null, 1, 1);
		controller = Robolectric.buildActivity(GameActivity.class,
				shadowOf(choice).getNextStartedActivity()).setup();
		activity = controller.get();

		tap("年龄");
		click(ShadowDialog.getLatestDialog(), R.id.dialog_next);
		controller.pause().stop().destroy();

		// Solving level 2 and moving on to 3 saves 3 as the reached level, 2 as the highest
		// solved, and 303 coins (300 + 3).
		assertEquals(3, FileUtil.readLevel(context));
		assertEquals(2, FileUtil.readHighestLevel(context));
		assertEquals(303, FileUtil.readMoney(context));
		GridView grid = Host.awaitLevels(
				Robolectric.buildActivity(ChoiceActivity.class).setup().get());
		assertEquals("3", Host.cell(grid, 2));
	}

	@Test
	public void replayingAnEarlierLevelKeepsTheSavedLevel() {
		FileUtil.writeLevel(context, 10);
		FileUtil.writeHighestLevel(context, 9);
		start(2);
		// Level 2 is replayed below the saved level 10 and the highest solved level 9. The answer
		// is bought, costing 20 coins, and then solved, and neither saved value may drop.
		activity.findViewById(R.id.heip).performClick();
		click(ShadowDialog.getLatestDialog(), R.id.alert_yes);
		tap("年龄");
		click(ShadowDialog.getLatestDialog(), R.id.dialog_next);
		controller.pause().stop().destroy();

		assertEquals(10, FileUtil.readLevel(context));
		assertEquals(9, FileUtil.readHighestLevel(context));
	}
}
