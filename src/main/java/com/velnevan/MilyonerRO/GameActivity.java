package com.velnevan.MilyonerRO;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.velnevan.MilyonerRO.dat.Question;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Scanner;

/**
 * Game screen. It asks one random question per level, reveals each answer after a pause, and
 * offers the 50:50, audience and phone jokers once per game.
 */
public class GameActivity extends Activity {

	private static final int[] ANSWER_IDS = { R.id.btnAnswerA, R.id.btnAnswerB, R.id.btnAnswerC, R.id.btnAnswerD };

	/**
	 * Delay in milliseconds before the result shows, and again before the game goes on.
	 */
	private static final long PAUSE = 2000l;

	private final List<Question> questions = new ArrayList<Question>();
	private final Random random = new Random();
	private final Handler handler = new Handler();

	private Question question;

	// Zero-based index of the level being played, like LevelProgressActivity's rows.
	private int level = 0;

	private int disabledChoice1 = -1;
	private int disabledChoice2 = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game);

		// Each line is: level|question|answer A|answer B|answer C|answer D|index of the correct answer
		Scanner scanner = new Scanner(getResources().openRawResource(R.raw.questions), "UTF-8");
		while (scanner.hasNextLine()) {
			String[] f = scanner.nextLine().split("\\|");
			questions.add(new Question(f[1], Arrays.asList(f[2], f[3], f[4], f[5]), Integer.parseInt(f[6]), Integer.parseInt(f[0])));
		}
		scanner.close();

		showQuestion();
	}

	private AnswerButton answerButton(int index) {
		return findViewById(ANSWER_IDS[index]);
	}

	private void showQuestion() {
		List<Question> candidates = new ArrayList<Question>();
		for (Question q : questions) {
			if (q.getLevel() == level + 1) {
				candidates.add(q);
			}
		}
		question = candidates.get(random.nextInt(candidates.size()));
		disabledChoice1 = -1;
		disabledChoice2 = -1;

		((TextView) findViewById(R.id.questionText)).setText(question.getQuestionText());
		for (int iter = 0; iter < ANSWER_IDS.length; iter++) {
			answerButton(iter).setText(question.getAnswers().get(iter));
			answerButton(iter).setChecked(false);
			answerButton(iter).setEnabled(true);
			answerButton(iter).setVisibility(View.VISIBLE);
		}
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnFiftyFifty:
			view.setEnabled(false);
			do {
				disabledChoice1 = random.nextInt(ANSWER_IDS.length);
			} while (disabledChoice1 == question.getCorrectIndex());
			do {
				disabledChoice2 = random.nextInt(ANSWER_IDS.length);
			} while (disabledChoice2 == question.getCorrectIndex() || disabledChoice2 == disabledChoice1);

			for (int choice : new int[] { disabledChoice1, disabledChoice2 }) {
				answerButton(choice).setEnabled(false);
				answerButton(choice).setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.btnAudience:
			startJoker(view, new Intent(this, AudienceJokerActivity.class));
			break;
		case R.id.btnPhone:
			startJoker(view, new Intent(this, PhoneJokerActivity.class).putExtra("level", level));
			break;
		default:
			// AnswerButton.performClick has checked the tapped answer. All answers are locked
			// until the next question.
			int choice = -1;
			for (int iter = 0; iter < ANSWER_IDS.length; iter++) {
				answerButton(iter).setEnabled(false);
				if (ANSWER_IDS[iter] == view.getId()) {
					choice = iter;
				}
			}
			final int picked = choice;
			handler.postDelayed(new Runnable() {
				public void run() {
					reveal(picked);
				}
			}, PAUSE);
		}
	}

	private void startJoker(View button, Intent intent) {
		button.setEnabled(false);
		startActivity(intent.putExtra("question", question).putExtra("disabledChoice1", disabledChoice1)
				.putExtra("disabledChoice2", disabledChoice2));
	}

	private void reveal(int choice) {
		final boolean right = choice == question.getCorrectIndex();
		answerButton(question.getCorrectIndex()).setCorrect(true);
		if (!right) {
			answerButton(choice).setCorrect(false);
		}

		handler.postDelayed(new Runnable() {
			public void run() {
				int maxLevel = getResources().getInteger(R.integer.max_level);
				if (right && level < maxLevel - 1) {
					level++;
					showQuestion();
					showProgress(level - 1, false);
				} else {
					// The game is over. The player keeps the top sum after the last level, else
					// the highest guarantee level reached, or nothing (-1) before the first one.
					int guarantee = getResources().getInteger(R.integer.per_level_earning_guarantee);
					showProgress(right ? maxLevel - 1 : level / guarantee * guarantee - 1, true);
					finish();
				}
			}
		}, PAUSE);
	}

	private void showProgress(int wonLevel, boolean showAd) {
		startActivity(new Intent(this, LevelProgressActivity.class).putExtra("level", wonLevel).putExtra("showAd", showAd));
	}
}
