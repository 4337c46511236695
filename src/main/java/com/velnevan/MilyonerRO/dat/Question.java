package com.velnevan.MilyonerRO.dat;

import java.io.Serializable;
import java.util.List;

/**
 * One question of the game, with its four answers. The level is one-based, from 1 to max_level.
 */
public class Question implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String questionText;
	private final List<String> answers;
	private final int correctIndex;
	private final int level;

	public Question(String questionText, List<String> answers, int correctIndex, int level) {
		this.questionText = questionText;
		this.answers = answers;
		this.correctIndex = correctIndex;
		this.level = level;
	}

	public String getQuestionText() {
		return questionText;
	}

	public List<String> getAnswers() {
		return answers;
	}

	public int getCorrectIndex() {
		return correctIndex;
	}

	public int getLevel() {
		return level;
	}
}
