/*
 * Plays the phone-a-friend lifeline as a timed dialog between presenter, player and a randomly
 * named friend. Each tap on the talk button advances progressionLevel and appends the next line
 * through processDialog. The button then stays disabled until a delayed Handler message re-enables
 * it. At step 3 the question and its remaining choices are shown, and endRemainingTalk swaps in a
 * handler that runs steps 4 to 6 on its own: the friend thinks, gives a weighted guess, then the
 * button becomes a close button.
 */
package com.velnevan.MilyonerRO;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.velnevan.MilyonerRO.dat.Question;

import java.util.ArrayList;
import java.util.Random;

public class PhoneJokerActivity extends Activity {

	private String[] firstNames;
	private String[] lastNames;
	private String[] professions;
	
	private int progressionLevel = 0;
	
	private String firstName;
	private String lastName;
	private String profession;
	
	/**
	 * Choices hidden by another lifeline, or -1 when none. They are left out of the listing and
	 * out of the friend's wrong guesses.
	 */
	private int disabledChoice1;
	private int disabledChoice2;
	
	private Question question;
	
	private int level;
	
	/**
	 * Delay before the talk button comes back; processDialog raises it for later steps.
	 */
	private long nextWait = 500l;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_joker);
		
		firstNames = getResources().getStringArray(R.array.first_names);
		lastNames = getResources().getStringArray(R.array.last_names);
		professions = getResources().getStringArray(R.array.professions);
		
		Random rand = new Random();
		firstName = firstNames[rand.nextInt(firstNames.length)];
		lastName = lastNames[rand.nextInt(lastNames.length)];
		profession = professions[rand.nextInt(professions.length)];
		
		question = (Question)getIntent().getSerializableExtra("question");
		level = getIntent().getIntExtra("level", -1);
		disabledChoice1 = getIntent().getIntExtra("disabledChoice1", -1);
		disabledChoice2 = getIntent().getIntExtra("disabledChoice2", -1);
		
		((TextView)findViewById(R.id.infoText)).setText(String.format("%s %s (%s) este chemată ...", firstName, lastName, profession));
		
		((TextView)findViewById(R.id.dialogText)).setText(getSpannableText(getResources().getString(R.string.presenter),
				String.format(getResources().getString(R.string.phone_dialog1), firstName, lastName)), BufferType.SPANNABLE);
		
		((TextView)findViewById(R.id.dialogText)).setMovementMethod(new ScrollingMovementMethod());
	}
	
	private SpannableString getSpannableText(String who, String text){
		SpannableString sstr = new SpannableString(who+": "+text);
		// Colour and bold cover the speaker name plus its colon; e.g. a 9-character speaker name
		// styles 10 characters.
		sstr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 0, who.length()+1, 0);
		sstr.setSpan(new StyleSpan(Typeface.BOLD), 0, who.length()+1, 0);
		
		return sstr;
	}
	
	private SpannableString getChoiceText(int index, String choice){
		String s;
		
		// Indexes 0 to 2 map to A to C, and any other value maps to D. The bold span covers the
		// letter and its colon.
		if(index == 0){
			s = "A";
		}
		else if(index == 1){
			s = "B";
		}
		else if(index == 2){
			s = "C";
		}
		else{
			s = "D";
		}
		
		SpannableString sstr = new SpannableString(s+": "+choice);
		sstr.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length()+1, 0);
		
		return sstr;
	}
	
	private Handler handler;
	
	private void processDialog(){
		// A fresh handler on each call; it only re-enables the button, whatever the message.
		handler = new Handler(){
			public void handleMessage(Message msg){
				findViewById(R.id.btnPhoneTalk).setEnabled(true);
				
				findViewById(R.id.btnPhoneTalk).getBackground().setAlpha(255);
			}
		};
		
		if(progressionLevel == 1){
			((TextView)findViewById(R.id.dialogText)).setText(TextUtils.concat(((TextView)findViewById(R.id.dialogText)).getText(), "\n\n", 
				getSpannableText(String.format("%s %s", firstName, lastName), 
						getResources().getString(R.string.phone_dialog2))), BufferType.SPANNABLE);
			
			nextWait = 1200l;
		}
		else if(progressionLevel == 2){
			((TextView)findViewById(R.id.dialogText)).setText(TextUtils.concat(((TextView)findViewById(R.id.dialogText)).getText(), "\n\n", 
				getSpannableText(getResources().getString(R.string.you), 
						String.format(getResources().getString(R.string.phone_dialog3), firstName, question.getQuestionText()))), BufferType.SPANNABLE);
			
			nextWait = 1500l;
		}
		else if(progressionLevel == 3){
			((TextView)findViewById(R.id.dialogText)).setText(
					getSpannableText(getResources().getString(R.string.you), 
							String.format(getResources().getString(R.string.phone_dialog3), firstName, question.getQuestionText())), BufferType.SPANNABLE);
			
			// The setText above replaces the whole dialog, so the question starts the view. Then
			// each choice that is not disabled goes on its own line.
			for(int iter = 0; iter < question.getAnswers().size(); iter++){
				if(disabledChoice1 != iter && disabledChoice2 != iter){
					((TextView)findViewById(R.id.dialogText)).setText(
						TextUtils.concat(((TextView)findViewById(R.id.dialogText)).getText(), "\n", 
						getChoiceText(iter, question.getAnswers().get(iter))), BufferType.SPANNABLE);
				}
			}
			
			// Must run before onClick sends its delayed message. That way the message reaches the
			// new handler and starts step 4 instead of re-enabling the button.
			endRemainingTalk();
		}
	}
	
	private void endRemainingTalk(){
		// Hidden while the friend answers; step 6 shows it again as the close button.
		findViewById(R.id.btnPhoneTalk).setVisibility(View.INVISIBLE);
		findViewById(R.id.btnPhoneTalk).setEnabled(false);
		
		handler = new Handler(){
			public void handleMessage(Message msg){
				progressionLevel++;
				
				if(progressionLevel == 4){
					((TextView)findViewById(R.id.dialogText)).setText(TextUtils.concat(((TextView)findViewById(R.id.dialogText)).getText(), "\n\n", 
						getSpannableText(String.format("%s %s", firstName, lastName), 
								getResources().getString(R.string.phone_dialog4))), BufferType.SPANNABLE);
					
					// Reuses the same handler, so each message advances one step: 2.5 s to the
					// guess, then 1.5 s to the close button.
					handler.sendEmptyMessageDelayed(0, 2500);
				}
				else if(progressionLevel == 5){
					char choice = 'N';
					
					// Weighted pool: pred entries hold the correct answer, the rest random wrong ones
					ArrayList<Integer> predictArr = new ArrayList<Integer>();
					// pred is how many of the 100 entries hold the correct index. E.g. max_level
					// 15 and question level 10 give (0+20-10)*5 = 50, so about half the picks are
					// correct.
					int pred = (Math.max(0, getResources().getInteger(R.integer.max_level) - 15) + 20 - question.getLevel()) * 5;
					
					for(int iter = 0; iter < pred; iter++){
						predictArr.add(question.getCorrectIndex());
					}
					
					Random random = new Random();
					// The rest is filled with random indexes that are neither correct nor
					// disabled; when pred is already 100 or more, nothing is added.
					while(predictArr.size() < 100){
						int rand = random.nextInt(4);
						if(rand != question.getCorrectIndex() && rand != disabledChoice1 && rand != disabledChoice2){
							predictArr.add(rand);
						}
					}
					
					int num = predictArr.get(random.nextInt(predictArr.size()));
					
					switch(num){
					case 0:
						choice = 'A';
						break;
					case 1:
						choice = 'B';
						break;
					case 2:
						choice = 'C';
						break;
					case 3:
						choice = 'D';
						break;
					}
					
					SpannableString str = null;
					// The reply's tone follows pred, not the pick. Up to 15 the friend gives no
					// letter; higher bands use phone_dialog9 down to phone_dialog5 with the chosen
					// letter. E.g. pred 50 falls in the band up to 65 and uses phone_dialog7.
					if(pred <= 15){
						str = getSpannableText(String.format("%s %s", firstName, lastName), getResources().getString(R.string.phone_dialog10));
					}
					else if(pred <= 30){
						str = getSpannableText(String.format("%s %s", firstName, lastName), 
								String.format(getResources().getString(R.string.phone_dialog9), choice));
					}
					else if(pred <= 45){
						str = getSpannableText(String.format("%s %s", firstName, lastName), 
								String.format(getResources().getString(R.string.phone_dialog8), choice));
					}
					else if(pred <= 65){
						str = getSpannableText(String.format("%s %s", firstName, lastName), 
								String.format(getResources().getString(R.string.phone_dialog7), choice));
					}
					else if(pred <= 85){
						str = getSpannableText(String.format("%s %s", firstName, lastName), 
								String.format(getResources().getString(R.string.phone_dialog6), choice));
					}
					else if(pred <= 100){
						str = getSpannableText(String.format("%s %s", firstName, lastName), 
								String.format(getResources().getString(R.string.phone_dialog5), choice));
					}
					
					if(str != null){
						((TextView)findViewById(R.id.dialogText)).setText(TextUtils.concat(((TextView)findViewById(R.id.dialogText)).getText(), "\n\n", 
								str), BufferType.SPANNABLE);
						
						handler.sendEmptyMessageDelayed(0, 1500);
					}
				}
				else if(progressionLevel == 6){
					// From now on onClick finishes the activity instead of advancing.
					isEnd = true;
					findViewById(R.id.btnPhoneTalk).getBackground().setAlpha(255);
					findViewById(R.id.btnPhoneTalk).setVisibility(View.VISIBLE);
					findViewById(R.id.btnPhoneTalk).setEnabled(true);
					((Button)findViewById(R.id.btnPhoneTalk)).setText(R.string.close);
				}
			}
		};
	}
	
	private boolean isEnd = false;
	
	public void onClick(View view){
		
		if(!isEnd){
			progressionLevel++;
			processDialog();
			
			findViewById(R.id.btnPhoneTalk).getBackground().setAlpha(30);
			findViewById(R.id.btnPhoneTalk).setEnabled(false);
			
			handler.sendEmptyMessageDelayed(0, nextWait);
		}
		else{
			finish();
		}
	}
	
	/**
	 * Left empty so the back key cannot leave the call midway; only the close button finishes it.
	 */
	@Override
	public void onBackPressed(){
		
	}
	
	protected void onDestroy(){
		super.onDestroy();
		
		findViewById(R.id.btnPhoneTalk).getBackground().setAlpha(255);
	}
	
	protected void onStop(){
		super.onStop();
		
		findViewById(R.id.btnPhoneTalk).getBackground().setAlpha(255);
	}
}
