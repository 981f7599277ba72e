package com.quaretix.quiz.activity;

/**
 * Called first in several screens' onBackPressed. Going back needs no step of its own here.
 */
public final class BackNavigation {

    private BackNavigation() {
    }

    public static void onBack() {
    }
}
