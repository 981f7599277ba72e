package com.quaretix.quiz.fragments;

/**
 * QuestionCompleteTask hands over to Quation.startTimerFor for the Quation of its QuestionAnimator.
 * It is posted through a Handler once the question animation has been started.
 */
 public class QuestionCompleteTask implements Runnable {

   // A reference to a QuestionAnimator object
   public final QuestionAnimator animator;

   // Constructor for this class
   public QuestionCompleteTask(final QuestionAnimator animator) {
      // Assigning the reference of the QuestionAnimator object
      // to the instance variable of this class
      this.animator = animator;
   }

   // This method will be executed when the task is run
   @Override
   public void run() {
      // Calling Quation.startTimerFor with the Quation of the QuestionAnimator object
      Quation.startTimerFor(animator.quation);
   }
}
