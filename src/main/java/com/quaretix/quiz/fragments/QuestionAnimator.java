package com.quaretix.quiz.fragments;

import android.os.Handler;
import android.view.View;

import c.b.b.a.a_2;

import com.quaretix.quiz.R;

 /**
  * Runnable that fills the question and options from quation.context, shows the question layout,
  * slides in the four option layouts, then schedules the timer start.
  */
 public class QuestionAnimator implements Runnable {
   // Reference to a Quation object.
   public final Quation quation;

   /**
    * Constructor for QuestionAnimator class.
    * @param quation - a Quation object
    */
   public QuestionAnimator(final Quation quation) {
      this.quation = quation;
   }

   /**
    * Method that runs the question animation.
    */
   @Override
   public void run() {
      // Apply colorAccent to timerText.
      a_2.a(quation, R.color.colorAccent, quation.timerText);

      // Change the size of timerText to 35.
      quation.timerText.setTextSize(35f);

      // Make visibleQuestionsLayout visible and hide goneQuestionsLayout.
      quation.visibleQuestionsLayout.setVisibility(View.VISIBLE);
      quation.goneQuestionsLayout.setVisibility(View.GONE);

      // Fill questionText and the option texts from quation.context.
      quation.questionText.setText(a_2.a("Q").append(quation.context.getString(0)).append(". ").append(quation.context.getString(2)).toString());
      // Indices 3 to 6 hold the four options, 0 the number and 2 the question text; index 1 is not
      // read.
      quation.option1Text.setText(quation.context.getString(3));
      quation.option2Text.setText(quation.context.getString(4));
      quation.option3Text.setText(quation.context.getString(5));
      quation.option4Text.setText(quation.context.getString(6));

      // Animate the layouts using the predefined slideDownAnimation.
      quation.layoutOne.startAnimation(quation.slideDownAnimation);
      // All four layouts share one Animation object and so run in step.
      quation.layoutTwo.startAnimation(quation.slideDownAnimation);
      quation.layoutThree.startAnimation(quation.slideDownAnimation);
      quation.layoutFour.startAnimation(quation.slideDownAnimation);

      // After one second, run QuestionCompleteTask.
      new Handler().postDelayed(new QuestionCompleteTask(this), 1000);
   }
}
