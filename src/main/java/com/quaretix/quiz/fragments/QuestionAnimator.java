package com.quaretix.quiz.fragments;

import android.os.Handler;
import android.view.View;

import com.quaretix.quiz.R;

 /**
  * Runnable that fills the question and options from quation.cursor, shows the question layout,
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
      quation.timmer.setTextColor(quation.getResources().getColor(R.color.colorAccent));

      // Change the size of timerText to 35.
      quation.timmer.setTextSize(35f);

      // Make visibleQuestionsLayout visible and hide goneQuestionsLayout.
      quation.visible_quactions.setVisibility(View.VISIBLE);
      quation.gone_quactions.setVisibility(View.GONE);

      // Fill questionText and the option texts from quation.cursor.
      quation.quationtext.setText("Q" + quation.cursor.getString(0) + ". " + quation.cursor.getString(2));
      // Indices 3 to 6 hold the four options, 0 the number and 2 the question text; index 1 is not
      // read.
      quation.option1.setText(quation.cursor.getString(3));
      quation.option2.setText(quation.cursor.getString(4));
      quation.option3.setText(quation.cursor.getString(5));
      quation.option4.setText(quation.cursor.getString(6));

      // Animate the layouts using the predefined slideDownAnimation.
      quation.linear_layout_option1.startAnimation(quation.slideDownAnimation);
      // All four layouts share one Animation object and so run in step.
      quation.linear_layout_option2.startAnimation(quation.slideDownAnimation);
      quation.linear_layout_option3.startAnimation(quation.slideDownAnimation);
      quation.linear_layout_option4.startAnimation(quation.slideDownAnimation);

      // After one second, run QuestionCompleteTask.
      new Handler().postDelayed(new QuestionCompleteTask(this), 1000);
   }
}
