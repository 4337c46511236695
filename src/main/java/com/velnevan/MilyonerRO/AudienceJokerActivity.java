/*
 * Shows a random audience poll for the current question, built from the question and the two
 * choices removed by an earlier joker. The correct choice gets a guaranteed share that rises with
 * the level. The rest of the 100 percent goes only to choices that are neither correct nor
 * removed. Each share is then shown as text and as an animated bar.
 */
package com.velnevan.MilyonerRO;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velnevan.MilyonerRO.dat.Question;

import java.util.Random;

public class AudienceJokerActivity extends Activity {
	private Question question;
	private int disabledChoice1, disabledChoice2;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.audience_joker);
		question = (Question) getIntent().getSerializableExtra("question");
		// A missing extra gives -1, which matches no choice index, so no choice is left out.
		disabledChoice1 = getIntent().getIntExtra("disabledChoice1", -1);
		disabledChoice2 = getIntent().getIntExtra("disabledChoice2", -1);

		calculateRatios();
	}

	private void calculateRatios() {
		int corr = question.getCorrectIndex();
		int percA = 0, percB = 0, percC = 0, percD = 0;
		int rand, total = 100;
		Random random = new Random();
		// The share is base plus a value from 0 to 99 - base, where base is (20 - level) * 5; at
		// level 15, for example, base is 25 and the correct share lies between 25 and 99.
		rand = Math.abs(random.nextInt() % (100 - (20 - question.getLevel()) * 5))
				+ (20 - question.getLevel()) * 5;

		switch (corr) {
		case 0:
			percA = rand;
			break;
		case 1:
			percB = rand;
			break;
		case 2:
			percC = rand;
			break;
		case 3:
			percD = rand;
			break;
		}
		// What is left of 100 is split over two passes in the order A to D, skipping the correct
		// choice and both removed ones.
		total -= rand;
		for (int i = 1; i <= 2; i++) {
			if (disabledChoice1 != 0 && disabledChoice2 != 0 && corr != 0) {
				// In the second pass, the first eligible choice takes all that is left and the
				// later ones add zero. For example, with the correct choice A at 70, B and C
				// removed, and D drawing 12 in pass one, D ends at 12 + 18 = 30.
				if (i == 2) {
					percA += total;
					total = 0;
				} else {
					rand = random.nextInt(total);
					percA += rand;
					total -= rand;

				}
			}
			if (disabledChoice1 != 1 && disabledChoice2 != 1 && corr != 1) {
				if (i == 2) {
					percB += total;
					total = 0;
				} else {
					rand = random.nextInt(total);
					percB += rand;
					total -= rand;

				}
			}
			if (disabledChoice1 != 2 && disabledChoice2 != 2 && corr != 2) {
				if (i == 2) {
					percC += total;
					total = 0;
				} else {
					rand = random.nextInt(total);
					percC += rand;
					total -= rand;
				}
			}

			if (disabledChoice1 != 3 && disabledChoice2 != 3 && corr != 3) {
				if (i == 2) {
					percD += total;
					total = 0;
				} else {
					rand = random.nextInt(total);
					percD += rand;
					total -= rand;
				}
			}
		}

		((TextView) findViewById(R.id.choiceARateText)).setText("%" + percA);
		((TextView) findViewById(R.id.choiceBRateText)).setText("%" + percB);
		((TextView) findViewById(R.id.choiceCRateText)).setText("%" + percC);
		((TextView) findViewById(R.id.choiceDRateText)).setText("%" + percD);

		// Each bar's target is its percentage as a fraction, so 70 percent becomes 0.7.
		findViewById(R.id.choiceARateRect).startAnimation(
				new WeightAnimation(findViewById(R.id.choiceARateRect), 0f,
						percA / 100f));
		findViewById(R.id.choiceBRateRect).startAnimation(
				new WeightAnimation(findViewById(R.id.choiceBRateRect), 0f,
						percB / 100f));
		findViewById(R.id.choiceCRateRect).startAnimation(
				new WeightAnimation(findViewById(R.id.choiceCRateRect), 0f,
						percC / 100f));
		findViewById(R.id.choiceDRateRect).startAnimation(
				new WeightAnimation(findViewById(R.id.choiceDRateRect), 0f,
						percD / 100f));

	}

	/**
	 * Any click just closes the poll screen.
	 */
	public void onClick(View view) {
		finish();
	}

}
